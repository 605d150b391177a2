/*
 * Splits an arithmetic expression into tokens for Parser, one per nextToken call, and tags each as
 * a delimiter, variable or number. The cursor, current token, its lexeme and the previous token
 * are kept as state. The Parser drives it strictly forward and reads getCurrentToken and
 * getCurrentLexeme between calls.
 */
package com.bralevo.ngm.uicore.project.evaluator;

import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;

/**
 * Tokenizer process/scans expression as string and returns lexemes
 */
public class Tokenizer {

    /**
     * EOE is null, so end of input is tested with ==, and an end token keeps the lexeme NONE.
     */
    public static final String EOE = null; //end of expression

    private static final char[] DELIMITERS = {' ', '+', '-', '/', '*', '=', '(', ')'};

    private String prevToken;
    private String token = "";
    private final String expression;
    private Lexeme currentLexeme;
    private int expressionIndex;


    public Tokenizer(String expression) {
        // A leading minus gets a 0 in front, so "-2*3" is read as "0-2*3" and gives -6.
        if (expression.startsWith("-")) {
            this.expression = "0" + expression;
        } else {
            this.expression = expression;
        }
    }

    public String getPrevToken() {
        return prevToken;
    }

    /**
     * Returns EOE at the end of input, and also for a character that is not whitespace, a
     * delimiter, a letter or a digit.
     */
    public String nextToken() {
        prevToken = token;
        currentLexeme = Lexeme.NONE;
        token = "";
        if (expressionIndex == expression.length()) {
            return token = EOE;
        } else {
            while (expressionIndex < expression.length() && isWhitespace()) {
                expressionIndex++;
            }
            if (expressionIndex == expression.length()) {
                return token = EOE;
            } else {
                char current = currentSymbol();
                if (isDelimiter(current)) {
                    token += currentSymbol();
                    expressionIndex++;
                    currentLexeme = Lexeme.DELIMITER;
                } else if (StrUtils.isLetter(current)) {
                    buildToken();
                    currentLexeme = Lexeme.VARIABLE;
                } else if (StrUtils.isDigit(current)) {
                    buildToken();
                    currentLexeme = Lexeme.NUMBER;
                } else {
                    return token = EOE;
                }
                return token;
            }
        }
    }

    private void buildToken() {
        StringBuilder tokenBuilder = new StringBuilder();
        // Requires expressionIndex inside the string on entry, which nextToken guarantees.
        while (!isDelimiter(currentSymbol())) {
            tokenBuilder.append(currentSymbol());
            expressionIndex++;
            if (expressionIndex >= expression.length()) {
                break;
            }
        }
        token += tokenBuilder.toString();
    }

    private boolean isWhitespace() {
        return StrUtils.isWhitespace(currentSymbol(), true);
    }

    Lexeme getCurrentLexeme() {
        return currentLexeme;
    }

    String getCurrentToken() {
        return token;
    }

    private char currentSymbol() {
        return expression.charAt(expressionIndex);
    }

    private boolean isDelimiter(char c) {
        return ArrayUtils.indexOf(c, DELIMITERS) != -1;
    }
}
