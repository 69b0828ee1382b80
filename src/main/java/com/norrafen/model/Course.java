package com.norrafen.model;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Course model class for storing data from the courses database table. Includes an additional
 * constructor that can instantiate a course object from the database.
 */
public class Course
{
    /**
     * All fields are set only by the constructor and have no setters, so enrollment and capacity
     * are a snapshot taken when the row was read.
     */
    private int courseId;
    private int departmentId;
    private int enrollment;
    private int capacity;
    private double creditHours;
    private double weight;
    private String courseNo;
    private String title;

    /**
     * Course constructor used to instantiate the Course object by loading data from a query result
     * set.
     *
     * @param rs The ResultSet object containing data from a query on the courses database table.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet for
     *                      details.
     */
    public Course ( ResultSet rs ) throws SQLException
    {
        // GET_COURSES_BY_STUDENT_SQL lists exactly these eight columns, so reading another column
        // here also needs it added to that select list, or building a student's schedule throws
        // SQLException.
        courseId = rs.getInt ( "course_id" );
        departmentId = rs.getInt ( "department_id" );
        enrollment = rs.getInt ( "enrollment" );
        capacity = rs.getInt ( "capacity" );
        // Read as double so fractional credit hours and weights keep their value; SQL NULL in any
        // numeric column reads as 0.
        creditHours = rs.getDouble ( "credit_hours" );
        weight = rs.getDouble ( "weight" );
        courseNo = rs.getString ( "course_no" );
        title = rs.getString ( "title" );
    }

    /**
     * Gets the course id for this course.
     *
     * @return Unique identifier for this course.
     */
    public int getCourseId ()
    {
        return courseId;
    }

    /**
     * Gets the unique identifier of the department offering this course.
     *
     * @return Unique identifier for the department that offers this course.
     */
    public int getDepartmentId ()
    {
        return departmentId;
    }

    /**
     * Gets the current number of students enrolled in this class.
     *
     * @return The number of students enrolled in this course.
     */
    public int getEnrollment ()
    {
        return enrollment;
    }

    /**
     * Gets the maximum number of students allowed in this class.
     *
     * @return The maximum number of students allowed to enroll in this course.
     */
    public int getCapacity ()
    {
        return capacity;
    }

    /**
     * Gets the number of credits earned by the student for taking this course.
     *
     * @return The number of credit hours earned for taking this course.
     */
    public double getCreditHours ()
    {
        return creditHours;
    }

    /**
     * Gets the "weight" of this course. A weight of 1.0 means does not change the GPA, however a
     * course with a weight different does effect the students GPA.
     *
     * @return The weight given to the course.
     */
    public double getWeight ()
    {
        return weight;
    }

    /**
     * Gets the course "number" or code.
     *
     * @return The course number.
     */
    public String getCourseNo ()
    {
        return courseNo;
    }

    /**
     * Gets the title of this course.
     *
     * @return Course title.
     */
    public String getTitle ()
    {
        return title;
    }
}
