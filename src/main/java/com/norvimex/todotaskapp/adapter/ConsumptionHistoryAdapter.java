/*
 * Shows a paged list of spending records, with an optional loading row after the last record while
 * more pages are fetched. The records list is held by reference. addRecords appends to it and
 * reports the inserted range, updateRecords swaps it wholesale, and setLoadingMore toggles the
 * footer. Item count, view type and binding all treat position records.size() as the footer while
 * the flag is set, so the flag and list size must change only through these methods for notified
 * positions to stay correct.
 */
package com.norvimex.todotaskapp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.databinding.ItemConsumptionRecordBinding;
import com.norvimex.todotaskapp.databinding.ItemLoadingMoreBinding;
import com.norvimex.todotaskapp.datadto.SpendHistoryResponse;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConsumptionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;
    
    /**
     * Held by reference, not copied: addRecords appends to whichever list was passed to the
     * constructor or updateRecords, so that list must be mutable and non-null before addRecords or
     * getViewType run.
     */
    private List<SpendHistoryResponse.SpendRecord> records;
    private SimpleDateFormat dateFormat;
    private boolean isLoadingMore = false; // 初始为false，只有在加载时才需要显示加载项
    
    public ConsumptionHistoryAdapter(List<SpendHistoryResponse.SpendRecord> records) {
        this.records = records;
        this.dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    }
    
    // 添加数据并通知适配器
    public void addRecords(List<SpendHistoryResponse.SpendRecord> newRecords) {
        if (newRecords != null && !newRecords.isEmpty()) {
            // The old size is the index of the first new record: with 20 records and 10 new ones,
            // rows 20 to 29 are reported as inserted, and a shown loading row moves from 20 to 30.
            int positionStart = records.size();
            records.addAll(newRecords);
            notifyItemRangeInserted(positionStart, newRecords.size());
        }
    }
    
    @Override
    public int getItemCount() {
        // With 20 records and the loading flag on, this returns 21, and position 20 is the footer.
        int count = records != null ? records.size() : 0;
        // 只有在加载更多时才在列表底部添加一个加载项
        return isLoadingMore ? count + 1 : count;
    }
    
    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }
    
    /**
     * 判断当前位置的item类型
     */
    public int getViewType(int position) {
        // 如果是最后一个位置并且正在加载数据，则显示加载项
        if (isLoadingMore && position == records.size()) {
            return TYPE_LOADING;
        }
        return TYPE_ITEM;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For record holders the adapter position indexes records directly, because the footer,
        // when present, always sits after the last record.
        if (holder instanceof ItemViewHolder) {
            SpendHistoryResponse.SpendRecord record = records.get(position);
            ((ItemViewHolder) holder).bind(record);
        }
        // 加载项不需要绑定数据
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            // 如果是加载项类型，创建加载布局
            ItemLoadingMoreBinding loadingBinding = ItemLoadingMoreBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new LoadingViewHolder(loadingBinding);
        } else {
            // 如果是普通项类型，创建普通布局
            ItemConsumptionRecordBinding itemBinding = ItemConsumptionRecordBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(itemBinding);
        }
    }
    
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemConsumptionRecordBinding binding;
        
        public ItemViewHolder(@NonNull ItemConsumptionRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        /**
         * Each of the three fields falls back on its own, so a missing date leaves the time text
         * empty without affecting title or amount.
         */
        public void bind(SpendHistoryResponse.SpendRecord record) {
            // 设置标题（使用描述）
            String title = record.getDescription() != null && !record.getDescription().isEmpty() ? 
                    record.getDescription() : "消费记录";
            binding.tvConsumptionTitle.setText(title);
            
            // 格式化日期显示
            String formattedDate = "";
            // Three input shapes are tried in order, each only when the previous parse throws: a
            // timestamp with fraction and zone, a timestamp with zone but no fraction, then the
            // first ten characters as a plain date. If that last step throws too, for example on a
            // string shorter than ten characters, the outer catch shows the raw string.
            if (record.getCreatedAt() != null && !record.getCreatedAt().isEmpty()) {
                try {
                    // 尝试多种格式解析日期
                    Date date = null;
                    try {
                        // 尝试解析带毫秒和时区的完整格式
                        // SimpleDateFormat reads every fraction digit as milliseconds: keep three
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
                        // A suffix like .123456+08:00 becomes .123+08:00 before parsing, so it is
                        // not read as 123456 milliseconds.
                        date = inputFormat.parse(record.getCreatedAt().replaceFirst("(\\.\\d{3})\\d+", "$1"));
                    } catch (Exception e1) {
                        try {
                            // 尝试解析ISO格式
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
                            date = inputFormat.parse(record.getCreatedAt());
                        } catch (Exception e2) {
                            // 尝试解析简单日期格式
                            String dateStr = record.getCreatedAt().substring(0, 10); // 取日期部分 (YYYY-MM-DD)
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            date = inputFormat.parse(dateStr);
                        }
                    }
                    
                    if (date != null) {
                        formattedDate = dateFormat.format(date);
                    }
                } catch (Exception e) {
                    // 如果解析失败，使用原始字符串
                    formattedDate = record.getCreatedAt();
                }
            }
            binding.tvConsumptionTime.setText(formattedDate);
            
            // 设置金额
            int amount = record.getAmount();
            // 正数金额显示为带负号的消费金额
            String amountText = amount > 0 ? "-" + amount : String.valueOf(amount);
            // A positive amount gets a leading minus, so 30 shows as -30; zero and negative values
            // print as they are, so -5 stays -5.
            binding.tvConsumptionAmount.setText(amountText);
        }
    }
    
    // 实现加载更多ViewHolder
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ItemLoadingMoreBinding binding;
        
        public LoadingViewHolder(@NonNull ItemLoadingMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    
    // 设置是否正在加载更多数据
    public void setLoadingMore(boolean isLoadingMore) {
        // Acts only on a real change, so repeated calls with the same value never notify a second
        // insert or removal of the footer.
        if (this.isLoadingMore != isLoadingMore) {
            this.isLoadingMore = isLoadingMore;
            if (isLoadingMore) {
                // 显示加载项
                notifyItemInserted(records.size());
            } else {
                // 移除加载项
                notifyItemRemoved(records.size());
            }
        }
    }
    
    // 更新数据集
    public void updateRecords(List<SpendHistoryResponse.SpendRecord> newRecords) {
        // Later addRecords calls append to this new list; every row is redrawn.
        this.records = newRecords;
        notifyDataSetChanged();
    }
}
