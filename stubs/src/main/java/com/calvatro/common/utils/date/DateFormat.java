// Stand-in for the platform framework's date pattern constants (DateFormat).
package com.calvatro.common.utils.date;

public class DateFormat {

    public static final String DateTime = "yyyy-MM-dd HH:mm:ss";
}
