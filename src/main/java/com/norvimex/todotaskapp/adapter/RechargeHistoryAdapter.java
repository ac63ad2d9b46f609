/*
 * Lists recharge records grouped under month headings, with an optional loading row at the end for
 * paging. items is one mixed list holding String month headings, the String sentinel
 * "loading_more" and RechargeRecord objects. getItemViewType picks the row type from each
 * element's class and value. setRechargeRecords rebuilds the list, addRecords appends a page and
 * continues the last month's group, and setLoadingMore adds or removes the trailing sentinel.
 */
package com.norvimex.todotaskapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.model.RechargeRecord;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MONTH_HEADER = 0;
    private static final int TYPE_RECHARGE_RECORD = 1;
    private static final int TYPE_LOADING_MORE = 2;

    /**
     * A month heading never equals "loading_more" because monthFormat always yields the year-month
     * pattern, so the sentinel can be told apart by value.
     */
    private List<Object> items = new ArrayList<>();
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    /**
     * Lets setLoadingMore skip repeated calls, so at most one sentinel is added.
     */
    private boolean isLoadingMore = false;

    public void setRechargeRecords(List<RechargeRecord> rechargeRecords) {
        items.clear();
        if (rechargeRecords == null || rechargeRecords.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        Calendar currentCalendar = Calendar.getInstance();
        String currentMonthYear = "";

        // A heading is inserted whenever a record's month differs from the previous record's, so
        // the input must already be ordered by month. Records in months A, A, B, A produce
        // headings A, B, A.
        for (RechargeRecord record : rechargeRecords) {
            currentCalendar.setTime(record.getRechargeTime());
            String monthYear = monthFormat.format(record.getRechargeTime());

            // 如果月份变化，添加月份标题
            if (!monthYear.equals(currentMonthYear)) {
                items.add(monthYear);
                currentMonthYear = monthYear;
            }

            items.add(record);
        }

        notifyDataSetChanged();
    }

    public void updateData(List<RechargeRecord> newRecords) {
        setRechargeRecords(newRecords);
    }

    public void addRecords(List<RechargeRecord> newRecords) {
        if (newRecords == null || newRecords.isEmpty()) return;

        // 如果当前有加载中的项，先移除
        if (isLoadingMore && !items.isEmpty() && items.get(items.size() - 1) instanceof String &&
                items.get(items.size() - 1).equals("loading_more")) {
            // The trailing loading sentinel is removed first so the new records land where it
            // stood rather than after it.
            items.remove(items.size() - 1);
        }

        Calendar currentCalendar = Calendar.getInstance();
        String currentMonthYear = "";

        // 获取最后一个月份条目
        for (int i = items.size() - 1; i >= 0; i--) {
            // Walks backwards to the latest real month heading. If the first new record falls in
            // that month, no duplicate heading is added and the group continues.
            Object item = items.get(i);
            if (item instanceof String && !item.equals("loading_more")) {
                currentMonthYear = (String) item;
                break;
            }
        }

        // 添加新的数据
        for (RechargeRecord record : newRecords) {
            currentCalendar.setTime(record.getRechargeTime());
            String monthYear = monthFormat.format(record.getRechargeTime());

            // 如果月份变化，添加月份标题
            if (!monthYear.equals(currentMonthYear)) {
                items.add(monthYear);
                currentMonthYear = monthYear;
            }

            items.add(record);
        }

        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loading) {
        // Returns early when the state is unchanged, so repeated calls neither add a second
        // sentinel nor remove anything.
        if (isLoadingMore == loading) return;

        isLoadingMore = loading;

        if (loading) {
            // 添加加载中的标记
            items.add("loading_more");
            // Appended at the end and announced with notifyItemInserted, so only that row is
            // inserted rather than the whole list refreshed.
            notifyItemInserted(items.size() - 1);
        } else {
            // 移除加载中的标记
            for (int i = items.size() - 1; i >= 0; i--) {
                // Searches from the end, where the sentinel is normally placed, and removes the
                // first one found.
                if (items.get(i) instanceof String && items.get(i).equals("loading_more")) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_MONTH_HEADER) {
            View view = inflater.inflate(AppResources.layout.item_month_header, parent, false);
            return new MonthHeaderViewHolder(view);
        } else if (viewType == TYPE_LOADING_MORE) {
            View view = inflater.inflate(AppResources.layout.item_loading_more, parent, false);
            return new LoadingMoreViewHolder(view);
        } else {
            // Any other type, namely TYPE_RECHARGE_RECORD, inflates a record row.
            View view = inflater.inflate(AppResources.layout.item_recharge_record, parent, false);
            return new RechargeRecordViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            if (item.equals("loading_more")) {
                return TYPE_LOADING_MORE;
            } else {
                return TYPE_MONTH_HEADER;
            }
        } else {
            return TYPE_RECHARGE_RECORD;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);

        if (holder instanceof MonthHeaderViewHolder) {
            MonthHeaderViewHolder monthHolder = (MonthHeaderViewHolder) holder;
            monthHolder.bind((String) item);
        } else if (holder instanceof RechargeRecordViewHolder) {
            RechargeRecordViewHolder recordHolder = (RechargeRecordViewHolder) holder;
            recordHolder.bind((RechargeRecord) item);
        } else if (holder instanceof LoadingMoreViewHolder) {
            // 加载中的ViewHolder不需要绑定数据
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonthYear;

        public MonthHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMonthYear = itemView.findViewById(AppResources.id.tvMonthYear);
        }

        public void bind(String monthYear) {
            tvMonthYear.setText(monthYear);
        }
    }

    public static class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadingMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static so that bind can use the adapter's shared timeFormat.
     */
    public class RechargeRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRechargeMethod;
        private TextView tvRechargeAmount;
        private TextView tvRechargeTime;

        public RechargeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRechargeMethod = itemView.findViewById(AppResources.id.tvRechargeMethod);
            tvRechargeAmount = itemView.findViewById(AppResources.id.tvRechargeAmount);
            tvRechargeTime = itemView.findViewById(AppResources.id.tvRechargeTime);
        }

        public void bind(RechargeRecord record) {
            tvRechargeMethod.setText(record.getMethod());
            // Always prefixed with "+" and shown with two decimals, so 50 displays as "+50.00".
            // The decimal separator follows the default locale.
            tvRechargeAmount.setText(String.format(Locale.getDefault(), "+%.2f", record.getAmount()));
            tvRechargeTime.setText(timeFormat.format(record.getRechargeTime()));
        }
    }
}
