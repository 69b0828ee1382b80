package com.norrafen.controller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;

/**
 * Test helper: drives Application as a user at the terminal would, one typed line per argument,
 * and returns everything it printed.
 */
final class Console {
    
    static String type(String... lines) {
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(printed, true);
        // Each argument becomes one line, and the trailing newline completes the last one. Once
        // they run out, the next read throws NoSuchElementException, which ends the session below.
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
        System.setOut(capture);
        // Errors share the same buffer, so their messages stay in order with the prompts.
        System.setErr(capture);
        try {
            new Application().startup();
        } catch (NoSuchElementException e) {
            // the typed lines have run out
        } finally {
            // Restored in finally so later tests use the real console even if startup throws
            // something else.
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }
    
    /** Signs in a seeded user whose first login sets the password "pw1", then types the choices. */
    static String signIn(String username, String... choices) {
        String[] lines = new String[choices.length + 3];
        lines[0] = username;
        lines[1] = username;
        lines[2] = "pw1";
        System.arraycopy(choices, 0, lines, 3, choices.length);
        return type(lines);
    }
    
    static int count(String text, String part) {
        // The limit of -1 keeps trailing empty pieces, so a match at the very end still counts.
        // For example, "abab" split on "ab" gives three pieces, which counts as 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
