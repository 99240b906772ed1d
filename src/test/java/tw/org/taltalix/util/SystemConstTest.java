/*
 * Round-trips typed values through SystemConst's database parameters and checks that missing or
 * malformed values give the default. A database reachable through DbFactory with a
 * system_parameter table is required. Rows written here under T_ names are not removed afterwards.
 */
package tw.org.taltalix.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;

import org.junit.Test;

import tw.org.taltalix.db.DbFactory;

public class SystemConstTest {

    @Test
    public void typedValuesRoundTripThroughSystemParameter() throws Exception {
        // A value holding a single quote must survive the write and the read.
        assertTrue(SystemConst.setDbValue("T_STR", "O'Brien"));
        assertEquals("O'Brien", SystemConst.getDbValue("T_STR", "x"));
        assertTrue(SystemConst.setDbValue("T_INT", 42));
        assertEquals(42, SystemConst.getDbValue("T_INT", 0));
        assertTrue(SystemConst.setDbValue("T_BOOL", true));
        assertTrue(SystemConst.getDbValue("T_BOOL", false));
        // The alpha of 128 must come back with the colour.
        assertTrue(SystemConst.setDbValue("T_COLOR", new Color(255, 0, 0, 128)));
        assertEquals(new Color(255, 0, 0, 128), SystemConst.getDbValue("T_COLOR", Color.BLACK));
        // A Point is written as the string "x,y" and parsed when the default passed is a Point.
        assertTrue(SystemConst.setDbValue("T_POINT", "120,45"));
        assertEquals(new Point(120, 45), SystemConst.getDbValue("T_POINT", new Point()));
    }

    @Test
    public void missingOrMalformedValuesGiveTheDefault() throws Exception {
        assertEquals("def", SystemConst.getDbValue("T_NONE", "def"));
        // "abc" cannot be read as an int, boolean or Color, so each getter gives its default. The
        // boolean default is true, so a failed parse that gave false would fail here.
        SystemConst.setDbValue("T_BAD", "abc");
        assertEquals(7, SystemConst.getDbValue("T_BAD", 7));
        assertTrue(SystemConst.getDbValue("T_BAD", true));
        assertEquals(Color.BLUE, SystemConst.getDbValue("T_BAD", Color.BLUE));
        // With a space after the comma the value must not parse as a Point.
        SystemConst.setDbValue("T_BAD", "120, 45");
        assertEquals(new Point(1, 1), SystemConst.getDbValue("T_BAD", new Point(1, 1)));
        // A null Color is refused and reported as false.
        assertFalse(SystemConst.setDbValue("T_NULLCOLOR", (Color) null));
        // getValue and getInt read fixed constants rather than table rows.
        assertEquals("成功", SystemConst.getValue("MSG_SUCCESS"));
        assertEquals(0x10, SystemConst.getInt("DLE"));
    }

    @Test
    public void settingAValueKeepsItsDescription() throws Exception {
        // The row is deleted and then inserted with a description, so earlier runs do not matter.
        // setDbValue must then change the value and leave the description.
        DbFactory.getDB().executeUpdate("delete from system_parameter where name='T_DESC'");
        DbFactory.getDB().executeUpdate("insert into system_parameter values('T_DESC','1','說明')");
        SystemConst.setDbValue("T_DESC", 2);
        assertEquals("說明", SystemConst.getDbDescription("T_DESC"));
        assertEquals(2, SystemConst.getDbValue("T_DESC", 0));
    }
}
