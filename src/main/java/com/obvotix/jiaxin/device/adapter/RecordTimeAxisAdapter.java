/*
 * Binds each RecordTimeInfo to a custom TimeAxisView cell of fixed width and full height. The cell
 * fills with white and paints a blue bar in its lower half for every recorded slot. It also draws
 * a grey tick at its left edge, taller at the start of an hour, where the hour is printed. Cells
 * with no info or a negative minute show only the white background.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.device.presenter.DevRecordContract;

import java.util.List;

/**
 * 录像时间轴：每格宽 screenWidth / showCount，代表 timeUnit 分钟，有录像的分钟画成色条，
 * 整点画长刻度和时间
 */
public class RecordTimeAxisAdapter extends RecyclerView.Adapter<RecordTimeAxisAdapter.ViewHolder> {
    private Context context;
    private List<DevRecordContract.RecordTimeInfo> list;
    private int itemWidth;
    private int timeUnit;

    public RecordTimeAxisAdapter(Context context, List<DevRecordContract.RecordTimeInfo> list, int screenWidth, int showCount, int timeUnit) {
        this.context = context;
        this.list = list;
        // Integer division drops the remainder: 1080 px with 6 cells gives 180 px each. showCount
        // must not be zero.
        this.itemWidth = screenWidth / showCount;
        this.timeUnit = timeUnit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TimeAxisView view = new TimeAxisView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.timeAxisView.setTimeInfo(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TimeAxisView timeAxisView;

        ViewHolder(TimeAxisView itemView) {
            super(itemView);
            timeAxisView = itemView;
        }
    }

    private class TimeAxisView extends View {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private DevRecordContract.RecordTimeInfo timeInfo;

        TimeAxisView(Context context) {
            super(context);
            // Converts 10 sp to pixels, so the label follows the user's font scale.
            paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        }

        void setTimeInfo(DevRecordContract.RecordTimeInfo timeInfo) {
            this.timeInfo = timeInfo;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            canvas.drawColor(Color.WHITE);
            if (timeInfo == null || timeInfo.getMinuteOfDay() < 0) {
                return;
            }
            // 有录像的分钟
            paint.setColor(Color.parseColor("#1989fa"));
            boolean[] records = timeInfo.getRecords();
            for (int i = 0; i < records.length; i++) {
                if (records[i]) {
                    // Slot i spans i/timeUnit to (i+1)/timeUnit of the cell width; with width 180
                    // and timeUnit 10, slot 3 covers x 54 to 72.
                    canvas.drawRect(width * i / (float) timeUnit, height / 2f, width * (i + 1) / (float) timeUnit, height, paint);
                }
            }
            // 刻度，整点显示时间
            paint.setColor(Color.parseColor("#999999"));
            boolean isHour = timeInfo.getMinuteOfDay() % 60 == 0;
            // The tick starts at a quarter of the height on the hour and at half the height
            // otherwise.
            canvas.drawLine(0, isHour ? height / 4f : height / 2f, 0, height, paint);
            if (isHour) {
                // minuteOfDay 540 is an hour start and prints 09:00 on the quarter-height line, 4
                // px from the left edge.
                canvas.drawText(String.format("%02d:00", timeInfo.getMinuteOfDay() / 60), 4, height / 4f, paint);
            }
        }
    }
}
