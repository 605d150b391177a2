/*
 * Replaces "${...}" expressions inside text values. Each expression is either a variable name
 * looked up in the shared Project.Variables or an arithmetic expression handed to Tokenizer and
 * Parser. evaluate substitutes expressions left to right until none remain. createEvalNode lets a
 * subclass shape the result with access to the source value. The deprecated methods handle the
 * older brace-only form.
 */
package com.bralevo.ngm.uicore.project.evaluator;

import com.bralevo.exceptions.ParseException;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.jmnode.nodes.basic.num.JMFloat;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class LexicalTranslator {

    private static final String EXPR_START = "${";
    private static final char EXPR_END = '}';

    protected static Log log = Logger.getLogger(LexicalTranslator.class);

    private final Project.Variables variables;


    public LexicalTranslator(Project.Variables variables) {
        this.variables = variables;
    }

    /**
     * Only the first "${" and the first '}' are compared, so "a}${b}" counts as having no
     * expression; non-text values never have one.
     */
    public boolean hasExpression(JMValue value) {
        boolean result = false;
        if (value.valueType() == JMValue.Type.TEXT) {
            String valueText = value.asText();
            int expressionBeginIdx = valueText.indexOf(EXPR_START);
            int expressionEndIdx = valueText.indexOf(EXPR_END);
            if (expressionBeginIdx >= 0 && expressionEndIdx > expressionBeginIdx) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns null when the value has no expression. Each pass splices one expression's result
     * into the text and rescans from the start, so a substituted result that itself contains
     * "${...}" is evaluated too. For "w=${2*3}px" the text becomes "w=" plus the result's text
     * plus "px", and the loop ends.
     */
    public JMValue evaluate(JMValue value) {
        if (hasExpression(value)) {
            String valueText = value.asText();
            int expressionBeginIdx = valueText.indexOf(EXPR_START);
            int expressionEndIdx = valueText.indexOf(EXPR_END);
            while (expressionBeginIdx >= 0 && expressionEndIdx > expressionBeginIdx) {
                String beforeExpression = valueText.substring(0, expressionBeginIdx);
                String afterExpression = valueText.substring(expressionEndIdx + 1);
                String expressionStr = valueText.substring(expressionBeginIdx + EXPR_START.length(), expressionEndIdx);
                JMValue evaluationRslt = evaluateExpression(expressionStr, null);
                // An expression filling the whole value returns its typed result, either the
                // variable's value or a JMFloat, instead of text; a failed evaluation gives null
                // here.
                if (beforeExpression.isEmpty() && afterExpression.isEmpty()) {
                    return createEvalNode(value, evaluationRslt);
                }
                // A failed expression leaves nothing in its place.
                valueText = beforeExpression + (evaluationRslt != null ? evaluationRslt.asText() : "") + afterExpression;
                expressionBeginIdx = valueText.indexOf(EXPR_START);
                expressionEndIdx = valueText.indexOf(EXPR_END);
            }
            return createEvalNode(value, JMText.valueOf(valueText));
        }
        return null;
    }

    /**
     * Hook for subclasses; the default ignores the source and returns the result unchanged.
     */
    protected JMValue createEvalNode(JMValue source, JMValue result) {
        return result;
    }

    /**
     * Resolves expression as a variable name or evaluates it as an arithmetic expression.
     * @param expression variable name or arithmetic expression
     * @param defValue value returned when the expression can't be evaluated
     * @return variable value, evaluated number or defValue
     */
    private JMValue evaluateExpression(String expression, JMValue defValue) {
        // A name held in the variables wins over arithmetic. On a ParseException the given
        // defValue is returned after logging.
        if (variables.contains(expression)) {
            defValue = variables.getVariable(expression, defValue);
        } else {
            try {
                defValue = new JMFloat(new Parser(new Tokenizer(expression), variables).evaluate());
            } catch (ParseException ex) {
                log.error("Exception during expression evaluation: " + ex.getMessage());
            }
        }
        return defValue;
    }

    /**
     * Old process, evaluates the arithmetic expression between braces.
     * @param expression expression wrapped in braces
     * @return float value, or null if evaluation fails
     */
    @Deprecated
    public Float evaluateExpression(String expression) {
        // Needs a '{' and a later '}' in the text, or substring throws; only the first pair is
        // read.
        String expressionStr = expression.substring(expression.indexOf('{') + 1, expression.indexOf('}'));
        Float result;
        try {
            result = new Parser(new Tokenizer(expressionStr), variables).evaluate();
        } catch (ParseException ex) {
            log.error("Exception during expression evaluation: " + ex.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Old process, reads the variable named between braces as a boolean.
     * @param expression variable name wrapped in braces
     * @return boolean value
     */
    @Deprecated
    public Boolean evaluateBooleanExpression(String expression) {
        String expressionStr = expression.substring(expression.indexOf('{') + 1, expression.indexOf('}'));
        String strValue = variables.getString(expressionStr);
        // Boolean.valueOf gives true only for "true" in any letter case, and false for null or any
        // other text.
        return Boolean.valueOf(strValue);
    }

}
