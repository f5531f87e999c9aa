/*
 * Handles a next-page response for OnlineExamsFragment by parsing each exam in the "message" array
 * into an ExamItem tagged with the fragment's current examState. The items are appended to the
 * adapter and the page counter advances. A server error flag, an empty array, a missing message or
 * a parse failure clears hasMore, which ends paging until a page-1 reload sets it again.
 */
package app.student;

import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONObject;

import app.chat.model.ExamItem;

public class ExamsResponseListener implements Response.Listener<String> {
    public final OnlineExamsFragment fragment;

    public ExamsResponseListener(OnlineExamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // exams is reused as a buffer for this page alone. The adapter's items keep the
        // earlier pages and gets the new items appended.
        fragment.exams.clear();

        // Hides the loading row that the scroll listener turned on when it sent this request.
        fragment.adapter.setLoadingVisible(false);

        JSONObject obj;
        JSONArray array;
        JSONObject jsonObject;

        String id, title, startDate, endDate, classCourse, course, instructor, grade, link;
        boolean can_see_correction, is_ltr;

        try {
            obj = new JSONObject(response);

            System.out.println("response " + response);

            Boolean error = obj.getBoolean("error");

            if (error) {
                fragment.hasMore = false;

            } else {
                if (obj.has("message")) {
                    array = new JSONArray(obj.getString("message"));
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            jsonObject = array.getJSONObject(i);

                            id = jsonObject.getString("id");
                            title = jsonObject.getString("title");
                            is_ltr = jsonObject.getBoolean("is_ltr");
                            startDate = jsonObject.getString("start_date_timestamp");
                            endDate = jsonObject.getString("end_date_timestamp");
                            classCourse = jsonObject.getString("class");
                            course = jsonObject.getString("course");
                            instructor = jsonObject.getString("instructor");
                            grade = jsonObject.getString("grade_text");
                            can_see_correction = jsonObject.getBoolean("can_see_correction");
                            String state = fragment.examState;

                            ExamItem item;

                            if (jsonObject.has("url")) {
                                link = jsonObject.getString("url");

                                item = new ExamItem(id, title, is_ltr, startDate, endDate, classCourse,
                                        course, instructor, grade, can_see_correction, link, state);
                            } else {
                                item = new ExamItem(id, title, is_ltr, startDate, endDate, classCourse,
                                        course, instructor, grade, can_see_correction, state);
                            }

                            fragment.exams.add(item);
                        }

                        // Appending keeps positions right: with 10 items shown and 5 parsed, size
                        // becomes 15 and the insert is reported at position 10 for 5 items.
                        fragment.adapter.items.addAll(fragment.exams);
                        int size = fragment.adapter.items.size();
                        fragment.adapter.notifyItemRangeInserted(size - fragment.exams.size(), fragment.exams.size());

                        // Only a non-empty page re-opens paging, and page moves on so the next
                        // request asks for the following page, for example from 2 to 3.
                        fragment.hasMore = true;
                        fragment.page++;
                    } else {
                        // An empty page means the list is complete.
                        fragment.hasMore = false;
                    }
                } else {
                    fragment.hasMore = false;
                }
            }
        } catch (Exception e) {
            // A missing or mistyped key in any item aborts the whole page; items parsed so far
            // stay in exams but never reach the adapter, and the next call clears them.
            fragment.hasMore = false;
        }
    }
}
