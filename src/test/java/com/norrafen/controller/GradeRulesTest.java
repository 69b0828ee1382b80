/*
 * Checks the grade recalculation rules by calling PowerSchool directly. Each test rebuilds the
 * database, adds and grades assignments through TeacherStudentTest.grade or by hand, calls
 * recalculateGrades, and then reads back the course grade, GPA or class rank. The last test
 * instead deletes an assignment through the teacher menu using Console.signIn.
 */
package com.norrafen.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norrafen.data.PowerSchool;
import com.norrafen.model.Assignment;
import com.norrafen.model.Student;

import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The recalculation rules behind the teacher jobs, on course 1 (CS101) and grade 9, where King
 * (GPA 3.80, #1) and Moore (GPA 3.20, #2) are seeded.
 */
class GradeRulesTest {
    
    private Student king;
    
    @BeforeEach
    void rebuild() {
        PowerSchool.initialize(true);
        // Index 1 of the course 1 enrollment is King.
        king = PowerSchool.getStudentsByCourse(1).get(1);
    }
    
    @Test
    void courseGradeWeighsOnlyThePartsPresent() {
        // A score of 80 of 100 lands in MP1 with no other parts present, so the sum 16 + 9 = 25 is
        // divided by 0.30 to give 83.33.
        TeacherStudentTest.grade(king, 1, 100, 80);
        Assignment midterm = new Assignment(true, false, 1, 2, -1, 100, "Midterm");
        PowerSchool.addAssignmentToCourse(midterm);
        PowerSchool.updateAssignmentGrade(midterm, king, 90);
        PowerSchool.recalculateGrades(1, king);
        // (80 x 20% + 90 x 10%) / 30%
        assertEquals(83.33, PowerSchool.getCourseGradeByStudent(1, king.getStudentId()));
    }
    
    @Test
    void gradePointsChangeAtEachBoundary() {
        // The quiz is added ungraded, and the loop grades it again on each pass.
        Assignment quiz = TeacherStudentTest.grade(king, 1, 100, -1);
        int[] grades = {90, 89, 80, 79, 70, 69, 60, 59};
        String[] gpas = {"4.00", "3.00", "3.00", "2.00", "2.00", "1.00", "1.00", "0.00"};
        // Each pair straddles a cutoff at 90, 80, 70 or 60. King's GPA then comes from this one
        // graded course, not from the seeded 3.80.
        for (int i = 0; i < grades.length; i++) {
            PowerSchool.updateAssignmentGrade(quiz, king, grades[i]);
            PowerSchool.recalculateGrades(1, king);
            assertEquals(gpas[i], PowerSchool.getStudentsByGrade(9).get(0).getFormattedGpa(), "grade " + grades[i]);
        }
    }
    
    @Test
    void rankFollowsGpaAfterGradeIsEntered() {
        // A score of 50 of 100 gives 0.00. Moore's 3.20 then outranks King, yet King stays at
        // index 0, so the list is not ordered by rank.
        TeacherStudentTest.grade(king, 1, 100, 50);
        ArrayList<Student> freshmen = PowerSchool.getStudentsByGrade(9);
        assertEquals("0.00", freshmen.get(0).getFormattedGpa());
        assertEquals(2, freshmen.get(0).getClassRank());
        assertEquals(1, freshmen.get(1).getClassRank());
        assertEquals("3.20", freshmen.get(1).getFormattedGpa());
    }
    
    @Test
    void deletingAssignmentRecalculatesCourseGrades() {
        // Two quizzes give 10 of 20 points, so the course grade is 50.0.
        TeacherStudentTest.grade(king, 1, 10, 10);
        TeacherStudentTest.grade(king, 2, 10, 0);
        assertEquals(50.0, PowerSchool.getCourseGradeByStudent(1, king.getStudentId()));
        // The teacher deletes Quiz 2 from MP1 of course 1 and confirms. Only the 10 of 10 quiz is
        // left, so the course grade is 100.0.
        Console.signIn("rbrown", "3", "1", "1", "2", "y");
        assertEquals(1, PowerSchool.getAssignments(1).size());
        assertEquals(100.0, PowerSchool.getCourseGradeByStudent(1, king.getStudentId()));
    }
}
