package com.norrafen.model;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Model class used to store data from the assignment database table. Includes an extra
 * constructor for instantiating the Assignment object from the database.
 */
public class Assignment
{
    /**
     * The two exam flags and markingPeriod together decide which grade an assignment counts
     * toward, since CALCULATE_GRADE_SQL matches all three columns at once. Fields are set only by
     * the constructors, so an Assignment never changes after creation.
     */
    private boolean isMidterm;
    private boolean isFinal;

    private int courseId;
    /**
     * Unique only within its course; a row is identified by courseId together with assignmentId.
     */
    private int assignmentId;
    private int markingPeriod;
    private int pointValue;
    private String title;

    /**
     * Assignment constructor used to instantiate the Assignment object from a supplied ResultSet
     * object.
     *
     * @param rs ResultSet object contains data from a query on the assignments table.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet
     *                      for details.
     */
    public Assignment ( ResultSet rs ) throws SQLException
    {
        // Column labels must match the assignments table. For SQL NULL, getInt reads 0 and
        // getBoolean reads false, so a missing marking period loads as 0.
        isMidterm = rs.getBoolean ( "is_midterm" );
        isFinal = rs.getBoolean ( "is_final" );
        courseId = rs.getInt ( "course_id" );
        assignmentId = rs.getInt ( "assignment_id" );
        markingPeriod = rs.getInt ( "marking_period" );
        pointValue = rs.getInt ( "point_value" );
        title = rs.getString ( "title" );
    }

    /**
     * Constructor for building an Assignment object using supplied data.
     *
     * @param isMidterm     True if this assignment is a midterm exam.
     * @param isFinal       True if this assignment is a final exam.
     * @param courseId      This assignment's course id.
     * @param assignmentId  This assignment's unique id within a course.
     * @param markingPeriod The nine week period to which this assignment belongs.
     * @param pointValue    Point value possible for this assignment.
     * @param title         The assignment's name or title.
     */
    public Assignment ( boolean isMidterm, boolean isFinal, int courseId, int assignmentId, int markingPeriod, int pointValue, String title )
    {
        // Parameter order differs from the column order of ADD_ASSIGNMENT_SQL, so values bound to
        // that statement must be mapped by field, not by position.
        this.isMidterm = isMidterm;
        this.isFinal = isFinal;
        this.courseId = courseId;
        this.assignmentId = assignmentId;
        this.markingPeriod = markingPeriod;
        this.pointValue = pointValue;
        this.title = title;
    }

    /**
     * Gets this assignments midterm flag.
     *
     * @return True if this assignment is a midterm, false otherwise.
     */
    public boolean isMidterm ()
    {
        return isMidterm;
    }

    /**
     * Gets this assignments final exam flag.
     *
     * @return True if this assignment is a final exam, false otherwise.
     */
    public boolean isFinal ()
    {
        return isFinal;
    }

    /**
     * Gets this assignment's course id.
     *
     * @return This assignment's course id.
     */
    public int getCourseId ()
    {
        return courseId;
    }

    /**
     * Gets this assignment's unique id.
     *
     * @return Unique assignment id.
     */
    public int getAssignmentId ()
    {
        return assignmentId;
    }

    /**
     * Gets this assignment's marking period.
     *
     * @return This assignment's nine week marking period.
     */
    public int getMarkingPeriod ()
    {
        return markingPeriod;
    }

    /**
     * Gets this assignment's possible point value.
     *
     * @return Assignment's point value.
     */
    public int getPointValue ()
    {
        return pointValue;
    }

    /**
     * Gets this assignment's title or name.
     *
     * @return This assignment's title or name.
     */
    public String getTitle ()
    {
        return title;
    }
}
