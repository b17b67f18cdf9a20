/*
 * Stand-in for the outside video-call SDK's room, which can't be had here: no video, one screen that shows
 * the room, the user, the texts and the two times (seconds the call lasts, seconds until it starts) it was
 * handed, and a leave button that closes it and tells the caller through the listener given to enterRoom.
 */
package videoroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoRoomActivity extends Activity {
    public interface OnLeaveListener {
        void onLeave(String roomId);
    }

    private static OnLeaveListener leaveListener;

    public static void enterRoom(Context context, String roomId, String userId, String duration, String startIn,
                                 OnLeaveListener listener, String... texts) {
        leaveListener = listener;
        Intent intent = new Intent(context, VideoRoomActivity.class)
                .putExtra("roomId", roomId).putExtra("userId", userId)
                .putExtra("duration", duration).putExtra("startIn", startIn).putExtra("texts", texts);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String roomId = intent.getStringExtra("roomId");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] lines = {"房间：" + roomId, "用户：" + intent.getStringExtra("userId"),
                "时长：" + intent.getStringExtra("duration") + " 秒", "距开始：" + intent.getStringExtra("startIn") + " 秒"};
        for (String line : lines) {
            addText(layout, line);
        }
        for (String text : intent.getStringArrayExtra("texts")) {
            addText(layout, text);
        }
        Button leave = new Button(this);
        leave.setText("离开");
        leave.setOnClickListener(v -> {
            finish();
            leaveListener.onLeave(roomId);
        });
        layout.addView(leave);
        setContentView(layout);
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }
}
