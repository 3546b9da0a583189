/*
 * Passes values from one screen to the next through static fields: a caller sets a value before
 * opening the next screen, and the receiver reads it back. The fields are process-wide and shared
 * by every caller, so a later set overwrites the earlier value. A getter called before its setter
 * returns null, 0 or false.
 */
package utils;

//用于跨Activity得到参数
public class BundleUtils {
    /**
     * Stays 0 until setHomeworkQuestionId is called.
     */
    private static int homeworkQuestionId;
    private static int intentType;
    private static String homeworkName;
    private static String assignment_id;
    private static String childrenId;
    private static String classId;
    /**
     * Kept apart from assignment_id; the two are set and read independently of each other.
     */
    private static String ass_id;
    private static boolean isJupushIntent;
    /**
     * Class of a screen to open, stored as given by setClass and returned by getCLass.
     */
    private static Class<?> targetClass;

    public static void setClass(Class<?> cLass){
            targetClass =cLass;
    }
    public static Class<?> getCLass(){
        return targetClass;

    }

    public static void setIsJupushIntent(boolean JupushIntent){
        isJupushIntent = JupushIntent;
    }
    public static boolean getIsJupushIntent(){
        return isJupushIntent;
    }

    public static int getHomeworkQuestionId() {
        return homeworkQuestionId;
    }

    public static void setHomeworkQuestionId(int id) {
        BundleUtils.homeworkQuestionId = id;
    }
    public static String getAssignment_id() {
        return assignment_id;
    }

    public static void setAssignment_id(String Assignment_id) {
        BundleUtils.assignment_id = Assignment_id;
    }
    public static String getHomeworkName() {
        return homeworkName;
    }

    public static void sethomeworkName(String hName) {
        BundleUtils.homeworkName = hName;
    }
    public static int getIntentType() {
        return intentType;
    }

    public static void setIntentType(int type) {
        BundleUtils.intentType = type;
    }

    /**
     * childrenId
     * @param id
     */
    public static void setChildrenId(String id){
        childrenId =id;
    }
    public static String getChildrenId(){
       return childrenId;
    }

    public static void setClassId(String sId){
        classId = sId;
    }
    public static String getClassId(){
        return classId;
    }
    public static void setAss_id(String _id){
        ass_id= _id;
    }
    public static String getAss_id(){
        return ass_id;
    }
}
