// Stand-in for the platform's utility library (com.syratec.util): random password generator from character groups.
package com.syratec.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each {@link #addChars(int, int, String)} call adds a group: the password takes between min and max characters
 * (both inclusive) from that group; the characters are shuffled.
 */
public class PwdGenerator {

    private final SecureRandom random = new SecureRandom();
    private final List<Group> groups = new ArrayList<>();

    public PwdGenerator addChars(int min, int max, String chars) {
        if (chars == null || chars.isEmpty() || max < min || max < 0) {
            throw new IllegalArgumentException("invalid character group: " + min + ".." + max + " of \"" + chars + "\"");
        }
        groups.add(new Group(Math.max(min, 0), max, chars));
        return this;
    }

    public String generate() {
        List<Character> result = new ArrayList<>();
        for (Group group : groups) {
            int count = group.min + random.nextInt(group.max - group.min + 1);
            for (int i = 0; i < count; i++) {
                result.add(group.chars.charAt(random.nextInt(group.chars.length())));
            }
        }
        Collections.shuffle(result, random);
        StringBuilder sb = new StringBuilder(result.size());
        for (Character c : result) {
            sb.append(c.charValue());
        }
        return sb.toString();
    }

    private static final class Group {
        final int min;
        final int max;
        final String chars;

        Group(int min, int max, String chars) {
            this.min = min;
            this.max = max;
            this.chars = chars;
        }
    }
}
