/*
 * Drives the application's sign-in, root and administrator menus with scripted answers to each
 * prompt and checks the printed text. Each test starts from freshly seeded data, so password
 * changes or resets made by one test never reach the next. Most tests run in this JVM; the
 * shutdown test starts a separate process so that it can check the exit code.
 */
package com.norrafen.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrafen.data.PowerSchool;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The sign-in, root and administrator jobs, typed at the prompts of a fresh database.
 */
class ApplicationTest {
    
    @BeforeEach
    void rebuild() {
        // Passing true drops and rebuilds every table even when they already exist, which undoes
        // whatever an earlier test changed.
        PowerSchool.initialize(true);
    }
    
    /** Signs in the seeded administrator, whose first login sets the password "pw1". */
    private static String admin(String... choices) {
        return Console.signIn("mwalsh", choices);
    }
    
    @Test
    void signInRejectsWrongPasswordAndGreetsRootByUsername() {
        String out = Console.type("root", "wrong", "root", "root");
        assertTrue(out.contains("Invalid username and/or password."));
        assertTrue(out.contains("Hello, again, root!"));
        assertFalse(out.contains("Enter new password"));
    }
    
    @Test
    void firstLoginAsksForNewPasswordOnlyOnce() {
        String out = admin("7", "y", "mwalsh", "pw1");
        assertEquals(1, Console.count(out, "Enter new password: "));
        assertTrue(out.indexOf("Successfully changed password.") < out.indexOf("Hello, again, Margaret!"));
        assertEquals(2, Console.count(out, "Hello, again, Margaret!"));
    }
    
    @Test
    void changePasswordNeedsTheCurrentOne() {
        // Trace: "bad" is a wrong current password, so the change updates zero rows. "pw1" to
        // "pw2" then succeeds, giving the second success after the first-login change. After
        // logout, "x" fails and "pw2" signs in.
        String out = admin("6", "bad", "x", "6", "pw1", "pw2", "7", "y", "mwalsh", "x", "mwalsh", "pw2");
        assertTrue(out.contains("Invalid current password."));
        assertEquals(2, Console.count(out, "Successfully changed password."));
        assertTrue(out.contains("Invalid username and/or password."));
        assertEquals(2, Console.count(out, "Hello, again, Margaret!"));
    }
    
    @Test
    void logoutReturnsToUsernamePrompt() {
        String out = Console.type("root", "root", "3", "n", "3", "y");
        assertEquals(2, Console.count(out, "Username: "));
        assertTrue(out.endsWith("Username: "));
    }
    
    @Test
    void rootResetsPasswordToUsernameAndReportsUnknownUser() {
        admin("7", "y");
        // Resetting stores the hash of the username as the password. So "mwalsh" works again and
        // triggers the new-password prompt. "nobody" matches no row, and the update reports zero.
        String out = Console.type("root", "root", "1", "mwalsh", "y", "1", "nobody", "y", "3", "y", "mwalsh", "mwalsh", "pw3");
        assertTrue(out.contains("Successfully reset password for mwalsh."));
        assertTrue(out.contains("Query would have affected 0 rows"));
        assertTrue(out.indexOf("Enter new password: ") < out.indexOf("Hello, again, Margaret!"));
    }
    
    @Test
    void factoryResetUndoesChanges() {
        admin("7", "y");
        // After the factory reset, "pw1" from the earlier admin() call is rejected and the seeded
        // "mwalsh" password works again.
        String out = Console.type("root", "root", "2", "y", "3", "y", "mwalsh", "pw1", "mwalsh", "mwalsh", "pw1");
        assertTrue(out.contains("Successfully reset database."));
        assertTrue(out.contains("Invalid username and/or password."));
        assertTrue(out.contains("Hello, again, Margaret!"));
    }
    
    @Test
    void shutdownSaysGoodbyeAndExitsWithZero() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Reuses this JVM's java binary and classpath, so the child runs the same compiled
        // Application. Merging stderr into stdout lets every printed line be captured.
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Application.class.getName())
            .redirectErrorStream(true).start();
        // Closing the stream ends the child's input after the four answers.
        try (OutputStream typed = process.getOutputStream()) {
            typed.write("root\nroot\n4\ny\n".getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        assertTrue(out.endsWith("Goodbye!\n"));
    }
    
    @Test
    void adminViewsFaculty() {
        String out = admin("1");
        assertTrue(out.contains("1. Brown, Robert / Computer Science\n2. Chen, Linda / Mathematics\n3. Patel, David / English"));
    }
    
    @Test
    void adminViewsFacultyByDepartmentAskingAgainOutOfRange() {
        // "0" and "7" are out of range and ask again, so the first pass shows the department list
        // three times. A second run of option 2 shows it once more, four in all. Department 3
        // lists nobody.
        String out = admin("2", "0", "7", "3", "2", "4");
        assertEquals(4, Console.count(out, "[3] History."));
        assertTrue(out.contains("No teachers to display."));
        assertTrue(out.contains("1. Chen, Linda / Mathematics\n"));
    }
    
    @Test
    void adminViewsStudents() {
        String out = admin("3");
        assertTrue(out.contains("1. Davis, Carla / 2029\n2. Evans, Eli / 2028\n3. Garcia, Fatima / 2027\n"));
    }
    
    @Test
    void adminViewsStudentsByGrade() {
        String out = admin("4", "4");
        assertTrue(out.contains("1. Garcia, Fatima / #1\n2. Lopez, Henry / #2\n\n"));
    }
    
    @Test
    void adminViewsStudentsByCourseAskingAgainWhenUnknown() {
        // "XX999" matches no course, so the course number is asked for again before "ENG101" is
        // accepted.
        String out = admin("5", "XX999", "ENG101");
        assertTrue(out.contains("Course not found."));
        assertTrue(out.contains("1. Garcia, Fatima / 3.95\n2. Lopez, Henry / 3.10\n\n"));
    }
}
