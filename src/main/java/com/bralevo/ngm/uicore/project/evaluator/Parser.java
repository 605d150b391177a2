/*
 * Evaluates arithmetic over Float with a recursive-descent parser. Each private method handles one
 * precedence level of the grammar in the class comment and calls the next level down, and all of
 * them read and advance the one shared Tokenizer. evaluate is the single entry point and fetches
 * the first token itself, so each evaluation needs a fresh Tokenizer. Variables are read through
 * Project.Variables, and every error is raised as a ParseException by handleError.
 */
package com.bralevo.ngm.uicore.project.evaluator;

import com.bralevo.exceptions.ParseException;
import com.bralevo.ngm.uicore.project.Project;

/**
 *  <pre>
 * Grammar equations of expression:
 *
 * Expression   -> PlusOrMinus       |
 *
 * PlusOrMinus  -> Multiplicator     |
 *                 PlusOrMinus + Multiplicator |
 *                 PlusOrMinus - Multiplicator
 *
 * Multiplicator -> UnaryPlusOrMinus   |
 *                  Multiplicator * UnaryPlusOrMinus  |
 *                  Multiplicator / UnaryPlusOrMinus
 *
 * UnaryPlusOrMinus -> Brackets       |
 *                     + UnaryOperation|
 *                     - UnaryOperation|
 *
 * Brackets -> Number               |
 *             Variable             |
 *             ( Expression )
 * </pre>
 */
public class Parser {

    private final Project.Variables variables;
    private final Tokenizer tokenizer;

    public Parser(Tokenizer tokenizer, Project.Variables variables) {
        this.variables = variables;
        this.tokenizer = tokenizer;
    }

    /**
     * Without variables, any variable token ends in VAR_NOT_FOUND.
     */
    public Parser(Tokenizer tokenizer) {
        this.variables = null;
        this.tokenizer = tokenizer;
    }

    public Float evaluate() {  //start point
        // An empty or all-whitespace expression has no first token.
        if (tokenizer.nextToken() == Tokenizer.EOE) {
            handleError(ExceptionType.NO_EXPRESSION);
        }
        Float result = evaluatePlusOrMinus();
        // A token left over after a full expression, such as the second number in "1 2", is a
        // syntax error.
        if (tokenizer.getCurrentToken() != Tokenizer.EOE) {
            handleError(ExceptionType.INCORRECT_SYNTAX);
        }
        return result;
    }

    private Float evaluatePlusOrMinus() {
        Float result = evaluateMultipleOrDivide();
        // Looping instead of recursing keeps the operators left-associative: "8-2-1" gives 5, not
        // 7.
        while (isPlusOrMinus(tokenizer.getCurrentToken())) {
            String operation = tokenizer.getCurrentToken();
            tokenizer.nextToken();
            Float partialResult = evaluateMultipleOrDivide();
            if ("+".equals(operation)) {
                result += partialResult;
            } else {
                result -= partialResult;
            }
        }
        return result;
    }

    /**
     * Handles * and / the same way evaluatePlusOrMinus handles + and -, one level lower, so they
     * bind tighter: "2+3*4" gives 14.
     */
    private Float evaluateMultipleOrDivide() {
        Float result = evaluateUnaryPlusOrMinus();
        while (isDivideOrMultiple(tokenizer.getCurrentToken())) {
            String operation = tokenizer.getCurrentToken();
            tokenizer.nextToken();
            Float partialResult = evaluateUnaryPlusOrMinus();
            if ("*".equals(operation)) {
                result *= partialResult;
            } else {
                // Checked before dividing, because Float division by zero would yield infinity or
                // NaN rather than fail.
                if (partialResult == 0) {
                    handleError(ExceptionType.DIVISION_BY_ZERO);
                }
                result /= partialResult;
            }
        }
        return result;
    }

    private Float evaluateUnaryPlusOrMinus() {
        // A sign applies to one bracket, number or variable only, so in "2*--1" the second minus
        // reaches evaluateNumberOrVariable as a delimiter and fails as a syntax error.
        if (tokenizer.getCurrentLexeme() == Lexeme.DELIMITER) {
            if (isPlusOrMinus(tokenizer.getCurrentToken())) {
                String operation = tokenizer.getCurrentToken();
                tokenizer.nextToken();
                Float operand = evaluateBrackets();
                return "-".equals(operation) ? -operand : operand;
            }
        }
        return evaluateBrackets();
    }

    private Float evaluateBrackets() {
        Float result;
        // The token after ')' is consumed only when the bracket closes, since handleError throws
        // otherwise.
        if ("(".equals(tokenizer.getCurrentToken())) {
            tokenizer.nextToken();
            result = evaluatePlusOrMinus();
            if (!")".equals(tokenizer.getCurrentToken())) {
                handleError(ExceptionType.UNCLOSED_BRACKET);
            }
            tokenizer.nextToken();
        } else {
            result = evaluateNumberOrVariable();
        }
        return result;
    }

    private Float evaluateNumberOrVariable() {
        Float result = null;
        switch (tokenizer.getCurrentLexeme()) {
            case NUMBER:
                try {
                    result = Float.parseFloat(tokenizer.getCurrentToken());
                } catch (NumberFormatException e) {
                    handleError(ExceptionType.INCORRECT_SYNTAX);
                }
                tokenizer.nextToken();
                break;
            case VARIABLE:
                // A null from getFloat is taken as an unknown variable. handleError throws, so the
                // second lookup below runs only for a found value.
                if (variables == null || variables.getFloat(tokenizer.getCurrentToken()) == null) {
                    handleError(ExceptionType.VAR_NOT_FOUND);
                }
                result = variables.getFloat(tokenizer.getCurrentToken());
                tokenizer.nextToken();
                break;
            default:
                handleError(ExceptionType.INCORRECT_SYNTAX);
                break;
        }
        return result;
    }

    /**
     * Always throws, which callers rely on to stop, so no code after a call runs in the error
     * case. The message shows the previous and current tokens to help locate the error.
     */
    private void handleError(ExceptionType exception) {
        throw new ParseException(exception.getDescription()
                + " prev token: " + tokenizer.getPrevToken()
                + ", cur token:" + tokenizer.getCurrentToken());
    }

    private boolean isPlusOrMinus(String token) {
        return "+".equals(token) || "-".equals(token);
    }

    private boolean isDivideOrMultiple(String token) {
        return "*".equals(token) || "/".equals(token);
    }

    enum ExceptionType {
        INCORRECT_SYNTAX("Syntax of expression is incorrect"),
        UNCLOSED_BRACKET("Bracket should be closed"),
        NO_EXPRESSION("No expression present"),
        DIVISION_BY_ZERO("Division by zero found in expression"),
        VAR_NOT_FOUND("Variable is not found");

        private String description;

        public String getDescription() {
            return description;
        }

        ExceptionType(String description) {
            this.description = description;
        }
    }
}
