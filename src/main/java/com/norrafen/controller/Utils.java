package com.norrafen.controller;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.InputMismatchException;
import java.util.Scanner;

/**
 * Utility class that contains several miscellaneous helper methods to reduce the
 * module sizes.
 */
public class Utils
{
    /*
     * The following static Strings are used to build the display strings for the menus...
     */
    public static final String ROOT_PREFIX = "ROOT - ";
    /**
     * Each menu command below is one of these prefixes plus the menu digit, e.g. RESET_PWD is
     * "ROOT - 1", so commands from different menus stay distinct while the prefixes differ.
     */
    public static final String ADMIN_PREFIX = "ADMIN - ";
    public static final String TEACHER_PREFIX = "TEACHER - ";
    public static final String STUDENT_PREFIX = "STUDENT - ";

    /*
     * The following static String's are the selection commands for the ROOT menu...
     */
    public static final String RESET_PWD = ROOT_PREFIX + "1";
    public static final String RESET_DB = ROOT_PREFIX + "2";
    public static final String ROOT_LOGOUT = ROOT_PREFIX + "3";
    public static final String SHUTDOWN = ROOT_PREFIX + "4";

    /*
     * The following static String's are the selection commands for the ADMIN menu...
     */
    public static final String VIEW_FACULTY = ADMIN_PREFIX + "1";
    public static final String VIEW_DEPT = ADMIN_PREFIX + "2";
    public static final String VIEW_STUDENTS = ADMIN_PREFIX + "3";
    public static final String VIEW_GRADE = ADMIN_PREFIX + "4";
    public static final String VIEW_COURSE = ADMIN_PREFIX + "5";
    public static final String ADMIN_CHG_PWD = ADMIN_PREFIX + "6";
    public static final String ADMIN_LOGOUT = ADMIN_PREFIX + "7";

    /*
     * The following static String's are the selection commands for the TEACHER menu...
     */
    public static final String VIEW_ENROLL = TEACHER_PREFIX + "1";
    public static final String ADD_ASSIGNMENT = TEACHER_PREFIX + "2";
    public static final String DEL_ASSIGNMENT = TEACHER_PREFIX + "3";
    public static final String ENTER_GRADE = TEACHER_PREFIX + "4";
    public static final String TEACHER_CHG_PWD = TEACHER_PREFIX + "5";
    public static final String TEACHER_LOGOUT = TEACHER_PREFIX + "6";

    /*
     * The following static String's are the selection commands for the STUDENT menu...
     */
    public static final String VIEW_GRADES = STUDENT_PREFIX + "1";
    public static final String VIEW_ASSIGNMENTS = STUDENT_PREFIX + "2";
    public static final String STUDENT_CHG_PWD = STUDENT_PREFIX + "3";
    public static final String STUDENT_LOGOUT = STUDENT_PREFIX + "4";

    /*
     * The following static int's are result codes when attempting to add an enrollment to a course...
     */
    public static final int SUCCESS = 0;
    public static final int NOT_FOUND = 1;
    public static final int FULL = 2;

    /* *******************************************************************************************/
    /*   General utility functions                                                               */
    /* *******************************************************************************************/

    /**
     * Perform a hashing operation on the supplied plaintext.
     *
     * @param plaintext Plaintext to hash.
     * @return The MD5 hash of the supplied plaintext.
     */
    public static String getHash ( String plaintext )
    {
        StringBuilder pwd = new StringBuilder ();
        try
        {
            // MD5 is a required algorithm on every Java platform, so the catch below is not
            // expected to run; if it did, an empty string would be returned.
            MessageDigest md = MessageDigest.getInstance ( "MD5" );
            md.update ( plaintext.getBytes () );
            byte [] digest = md.digest ();

            // Adding 0x100 forces a third hex digit that substring drops, keeping leading zeros:
            // 0x0a gives 266, "10a", then "0a". Masking with 0xff first turns a negative byte such
            // as -1 into 255, giving "ff". The 16-byte digest thus yields 32 characters.
            for ( int i = 0; i < digest.length; i++ )
                pwd.append ( Integer.toString ( (digest [ i ] & 0xff) + 0x100, 16 ).substring ( 1 ) );
        } catch ( NoSuchAlgorithmException e )
        {
            e.printStackTrace ();
        }
        return pwd.toString ();
    }

    /**
     * Get a valid integer entered by the user from the supplied Scanner. If the user enters a
     * non-integer, this will perform the appropriate clean up and return the supplied invalid
     * value.
     *
     * @param in      A Scanner object for reading input from the keyboard.
     * @param invalid An int to return if invalid input was entered.
     * @return A valid int value. If invalid input is entered the method returns the supplied
     * invalid value.
     */
    @SuppressWarnings ( "WeakerAccess" )
    public static int getInt ( Scanner in, int invalid )
    {
        try
        {
            // Only the first token is parsed; for input "12 34" this returns 12 and the finally
            // clause discards " 34".
            return in.nextInt ();
        }
        catch ( InputMismatchException e )
        {
            // nextInt leaves the mismatched token unread; without the nextLine in finally, every
            // later call would fail on that same token.
            return invalid;
        }
        finally
        {
            in.nextLine (); /* clear the input buffer (read and toss the newline) */
        }
    }
}
