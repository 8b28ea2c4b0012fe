// Stand-in for the platform's utility library (com.syratec.util): syntax check of boolean expressions over numbered operands.
package com.syratec.util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Parses expressions such as "(NOT 1 AND 2) OR (1 AND 3)": positive integer operands, parentheses and the key
 * words allowed (case-insensitive). AND binds tighter than OR; NOT applies to the operand or group after it.
 * The constructor throws {@link ParseException} (with the offending position) when the text is not such an expression.
 */
public class BooleanExpressionParser {

    public enum KeyWord {
        AND, OR, NOT
    }

    private final Set<KeyWord> allowed;
    private final List<String> tokens = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private int pos;

    public BooleanExpressionParser(String expression, EnumSet<KeyWord> allowedKeyWords) throws ParseException {
        this.allowed = allowedKeyWords;
        if (expression == null || expression.trim().isEmpty()) {
            throw new ParseException("Expression is empty", 0);
        }
        tokenize(expression);
        parseOr();
        if (pos < tokens.size()) {
            throw error("Unexpected \"" + tokens.get(pos) + "\"");
        }
    }

    private void tokenize(String s) throws ParseException {
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')') {
                add(String.valueOf(c), i);
                i++;
            } else if (Character.isDigit(c)) {
                int start = i;
                while (i < s.length() && Character.isDigit(s.charAt(i))) {
                    i++;
                }
                add(s.substring(start, i), start);
            } else if (Character.isLetter(c)) {
                int start = i;
                while (i < s.length() && Character.isLetter(s.charAt(i))) {
                    i++;
                }
                String word = s.substring(start, i).toUpperCase(Locale.ENGLISH);
                KeyWord keyWord;
                try {
                    keyWord = KeyWord.valueOf(word);
                } catch (IllegalArgumentException e) {
                    throw new ParseException("Unknown word \"" + s.substring(start, i) + "\" at position " + (start + 1), start);
                }
                if (!allowed.contains(keyWord)) {
                    throw new ParseException("\"" + word + "\" is not allowed at position " + (start + 1), start);
                }
                add(word, start);
            } else {
                throw new ParseException("Unexpected character '" + c + "' at position " + (i + 1), i);
            }
        }
    }

    private void add(String token, int position) {
        tokens.add(token);
        positions.add(position);
    }

    private void parseOr() throws ParseException {
        parseAnd();
        while (accept("OR")) {
            parseAnd();
        }
    }

    private void parseAnd() throws ParseException {
        parseUnary();
        while (accept("AND")) {
            parseUnary();
        }
    }

    private void parseUnary() throws ParseException {
        if (accept("NOT")) {
            parseUnary();
        } else if (accept("(")) {
            parseOr();
            if (!accept(")")) {
                throw error("Missing \")\"");
            }
        } else if (pos < tokens.size() && Character.isDigit(tokens.get(pos).charAt(0))) {
            if (Long.parseLong(tokens.get(pos)) < 1) {
                throw error("Condition numbers start from 1");
            }
            pos++;
        } else {
            throw error(pos < tokens.size() ? "Unexpected \"" + tokens.get(pos) + "\"" : "Unexpected end of expression");
        }
    }

    private boolean accept(String token) {
        if (pos < tokens.size() && tokens.get(pos).equals(token)) {
            pos++;
            return true;
        }
        return false;
    }

    private ParseException error(String message) {
        int offset = pos < positions.size() ? positions.get(pos) : (positions.isEmpty() ? 0 : positions.get(positions.size() - 1) + 1);
        return new ParseException(message + " at position " + (offset + 1), offset);
    }
}
