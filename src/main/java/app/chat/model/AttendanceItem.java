package app.chat.model;

/** One course's attendance: its status and remark, and whether attendance is taken that day. */
public class AttendanceItem {
    public String id, title, status, remark;
    public Boolean hasPermission;

    public AttendanceItem(String id, String title, String status, String remark, Boolean hasPermission) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.remark = remark;
        this.hasPermission = hasPermission;
    }
}
