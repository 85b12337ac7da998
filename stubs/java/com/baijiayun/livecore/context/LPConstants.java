// Stand-in for the BaiJiaYun live core's constants (the SDK is not served by any registry): only
// the user roles that a room is entered with.
package com.baijiayun.livecore.context;

/**
 * Constants of a BaiJiaYun live room.
 */
public class LPConstants {

    /**
     * The role a user enters a room with, by its number.
     */
    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2), Visitor(3);

        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        /**
         * The role of the number; an unknown number is a student.
         */
        public static LPUserType from(int type) {
            for (LPUserType userType : values()) {
                if (userType.type == type) {
                    return userType;
                }
            }
            return Student;
        }
    }
}
