/*
 * Drives the teacher and student menus through Console, answering each prompt in turn, after
 * seeding assignments with the grade helper. Each test then checks both the printed text and the
 * state read back from PowerSchool. rebuild runs before every test, so assignment IDs restart and
 * earlier grades are gone.
 */
package com.norrafen.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrafen.data.PowerSchool;
import com.norrafen.model.Assignment;
import com.norrafen.model.Student;

import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The teacher and student jobs, typed at the prompts of a fresh database. Course 1 is CS101,
 * taught by rbrown to Davis, King and Moore, in that menu order.
 */
class TeacherStudentTest {
    
    private Student king;
    
    @BeforeEach
    void rebuild() {
        PowerSchool.initialize(true);
        // King is the second of Davis, King and Moore.
        king = PowerSchool.getStudentsByCourse(1).get(1);
    }
    
    /** Adds an MP1 assignment to course 1 and, when earned is not negative, grades the student on it. */
    static Assignment grade(Student student, int assignmentId, int pointValue, int earned) {
        // The assignment goes to course 1, marking period 1. The caller picks the assignment ID,
        // so IDs must not repeat within a test.
        Assignment assignment = new Assignment(false, false, 1, assignmentId, 1, pointValue, "Quiz " + assignmentId);
        PowerSchool.addAssignmentToCourse(assignment);
        if (earned >= 0) {
            PowerSchool.updateAssignmentGrade(assignment, student, earned);
            // The grade is recalculated right away, so callers can read the course grade directly.
            PowerSchool.recalculateGrades(1, student);
        }
        return assignment;
    }
    
    @Test
    void teacherViewsEnrollmentWithGrades() {
        // King scores 7 of 8, which the teacher view shows as 87.50. The two ungraded students
        // show "--".
        grade(king, 1, 8, 7);
        String out = Console.signIn("rbrown", "1", "1");
        assertTrue(out.contains("1. Davis, Carla / --\n2. King, Alice / 87.50\n3. Moore, Ben / --\n"));
    }
    
    @Test
    void teacherAddsAssignmentRefusingTakenTitleAndBadPointValue() {
        // Point values 0 and 101 are refused before 20 is accepted. "LAB ONE" is refused as a
        // taken title, so the check ignores case. Menu choice 5 does accept "Lab One" again, and
        // that entry becomes the midterm.
        String out = Console.signIn("rbrown", "2", "1", "1", "Lab One", "0", "101", "20", "y",
                                    "2", "1", "1", "LAB ONE", "Lab Two", "10", "y",
                                    "2", "1", "5", "Lab One", "50", "y");
        assertEquals(1, Console.count(out, "That title has already been used."));
        assertEquals(2, Console.count(out, "Point values must be between 1 and 100."));
        ArrayList<Assignment> assignments = PowerSchool.getAssignments(1);
        assertEquals(3, assignments.size());
        Assignment first = assignments.get(0);
        assertEquals("Lab One", first.getTitle());
        assertEquals(1, first.getMarkingPeriod());
        assertEquals(20, first.getPointValue());
        Assignment midterm = assignments.get(2);
        // The third added assignment gets ID 3.
        assertEquals(3, midterm.getAssignmentId());
        assertEquals(-1, midterm.getMarkingPeriod());
        assertTrue(midterm.isMidterm());
        // one row per enrolled student, out of the point value: 15 of Lab One's 20 and Lab Two's 10
        for (Student student : PowerSchool.getStudentsByCourse(1)) {
            PowerSchool.updateAssignmentGrade(first, student, 15);
            PowerSchool.recalculateGrades(1, student);
            // Scoring 15 of 20 + 10 = 30 points gives 50.0 for every enrolled student.
            assertEquals(50.0, PowerSchool.getCourseGradeByStudent(1, student.getStudentId()));
        }
    }
    
    @Test
    void teacherDeletesAssignment() {
        grade(king, 1, 10, -1);
        // The teacher first picks marking period 2, which is empty. The menu is then reopened to
        // delete Quiz 1 from marking period 1.
        String out = Console.signIn("rbrown", "3", "1", "2", "3", "1", "1", "1", "y");
        assertTrue(out.contains("You haven't added any assignments to the second marking period yet."));
        assertTrue(out.contains("Successfully deleted Quiz 1."));
        assertTrue(PowerSchool.getAssignments(1).isEmpty());
        // Once the assignment is deleted, its grade reads back as -1.
        assertEquals(-1, PowerSchool.getAssignmentGradeByStudent(1, 1, king.getStudentId()));
    }
    
    @Test
    void teacherEntersGradeWithinPointValue() {
        grade(king, 1, 20, -1);
        // Scores of 21 and -1 are refused, since the upper bound is the assignment's point value.
        // The accepted 18 of 20 gives a course grade of 90.0.
        String out = Console.signIn("rbrown", "4", "1", "1", "1", "2", "21", "-1", "18", "y");
        assertEquals(2, Console.count(out, "Grades must be between 0 and 20."));
        assertTrue(out.contains("Successfully entered grade."));
        assertEquals(18, PowerSchool.getAssignmentGradeByStudent(1, 1, king.getStudentId()));
        assertEquals(90.0, PowerSchool.getCourseGradeByStudent(1, king.getStudentId()));
    }
    
    @Test
    void studentViewsCourseGrades() {
        grade(king, 1, 8, 7);
        String out = Console.signIn("aking", "1");
        // The student view prints 87.5 without the teacher view's two fixed decimals.
        assertTrue(out.contains("1. Introduction to Programming / 87.5\n2. Algebra I / --\n"));
    }
    
    @Test
    void studentViewsAssignmentGrades() {
        grade(king, 1, 20, 18);
        grade(king, 2, 50, -1);
        String out = Console.signIn("aking", "2", "1", "1");
        // Quiz 2 is ungraded, so it shows "--" next to its point value.
        assertTrue(out.contains("1. Quiz 1 / 18 (out of 20 pts)\n2. Quiz 2 / -- (out of 50 pts)\n"));
    }
}
