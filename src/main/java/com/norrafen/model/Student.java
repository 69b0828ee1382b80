package com.norrafen.model;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Student model class for storing data from the students database table, together with the
 * signed-in user's own fields.
 */
public class Student extends User
{
    private int studentId;
    private int gradeLevel;
    private int graduationYear;
    private int classRank;
    private double gpa;
    private String lastName;

    /**
     * Student constructor used to instantiate a student roster row from a query on the students
     * table.
     *
     * @param rs ResultSet object containing data from a query on the students table.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet
     *                      for details.
     */
    public Student ( ResultSet rs ) throws SQLException
    {
        // A roster row starts from an empty user, so its user id is 0, its username is null and
        // every isX check is false.
        this ( new User (), rs );
    }

    /**
     * Student constructor used to instantiate the Student object from the signed-in user and a
     * query on the students table.
     *
     * @param user The user read at sign-in.
     * @param rs   ResultSet object containing data from a query on the students table.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet
     *                      for details.
     */
    public Student ( User user, ResultSet rs ) throws SQLException
    {
        // The first name from the students row replaces the username that a plain user stands in
        // with.
        super ( user, rs.getString ( "first_name" ) );
        studentId = rs.getInt ( "student_id" );
        gradeLevel = rs.getInt ( "grade_level" );
        // The graduation year is read from the column named graduation.
        graduationYear = rs.getInt ( "graduation" );
        classRank = rs.getInt ( "class_rank" );
        // getDouble and getInt read NULL as 0, so an unranked student shows rank 0 and a GPA of
        // 0.00.
        gpa = rs.getDouble ( "gpa" );
        lastName = rs.getString ( "last_name" );
    }

    /**
     * Gets this student's unique id.
     *
     * @return The student id.
     */
    public int getStudentId ()
    {
        return studentId;
    }

    /**
     * Gets this student's grade level.
     *
     * @return The grade level, 9 to 12.
     */
    public int getGradeLevel ()
    {
        return gradeLevel;
    }

    /**
     * Gets this student's full name.
     *
     * @return The name as "last, first".
     */
    public String getName ()
    {
        return lastName + ", " + getFirstName ();
    }

    /**
     * Gets this student's graduation year.
     *
     * @return The graduation year.
     */
    public int getGraduationYear ()
    {
        return graduationYear;
    }

    /**
     * Gets this student's rank within their grade level.
     *
     * @return The class rank, 1 for the highest GPA.
     */
    public int getClassRank ()
    {
        return classRank;
    }

    /**
     * Gets this student's grade point average for display.
     *
     * @return The GPA with two decimals.
     */
    public String getFormattedGpa ()
    {
        // The default locale sets the decimal separator. The roster tests expect a point, as in
        // 3.95.
        return String.format ( "%.2f", gpa );
    }
}
