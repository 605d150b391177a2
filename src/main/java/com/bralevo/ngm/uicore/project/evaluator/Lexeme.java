package com.bralevo.ngm.uicore.project.evaluator;

/**
 * Kind of the current token of an expression: none (end), a delimiter (operator or bracket), a
 * variable name or a number.
 */
public enum Lexeme {
    /**
     * The end of the expression: no token is left.
     */
    NONE,
    DELIMITER,
    VARIABLE,
    NUMBER
}
