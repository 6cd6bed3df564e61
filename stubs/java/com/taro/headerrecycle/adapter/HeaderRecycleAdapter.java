/** Stand-in for HeaderRecycle's HeaderRecycleAdapter: groups of rows, each group under an optional header row, laid out and bound by an option. */
package com.taro.headerrecycle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

public class HeaderRecycleAdapter<T, H> extends RecyclerView.Adapter<HeaderRecycleViewHolder> {
    protected Context mContext;
    protected IHeaderAdapterOption<T, H> mOption;
    protected List<List<T>> mGroups;
    /** Header of each group that has one, by group index. */
    protected Map<Integer, H> mHeaders;

    public HeaderRecycleAdapter(Context context, IHeaderAdapterOption<T, H> option, List<List<T>> groups, Map<Integer, H> headers) {
        mContext = context;
        mOption = option;
        mGroups = groups;
        mHeaders = headers;
    }

    /** Row count before the option's cap. */
    private int fullCount() {
        int count = 0;
        for (int g = 0; g < mGroups.size(); g++) {
            count += mGroups.get(g).size() + (hasHeader(g) ? 1 : 0);
        }
        return count;
    }

    private boolean hasHeader(int group) {
        return mHeaders != null && mHeaders.containsKey(group);
    }

    /** Group of the row at position, and its index in the group (-1 for the header row). */
    private int[] locate(int position) {
        for (int g = 0; g < mGroups.size(); g++) {
            if (hasHeader(g)) {
                if (position == 0) {
                    return new int[]{g, -1};
                }
                position--;
            }
            if (position < mGroups.get(g).size()) {
                return new int[]{g, position};
            }
            position -= mGroups.get(g).size();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = fullCount();
        if (mOption instanceof IAdjustCountOption) {
            int adjust = ((IAdjustCountOption) mOption).getAdjustCount();
            if (adjust >= 0 && adjust < count) {
                return adjust;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return mOption.getItemViewType(position, at[0], at[1], at[1] < 0, hasHeader(at[0]));
    }

    @NonNull
    @Override
    public HeaderRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mOption.getLayoutId(viewType), parent, false);
        mOption.onCreateViewEverytime(itemView, parent, this, viewType);
        return new HeaderRecycleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderRecycleViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            mOption.setHeaderHolder(at[0], mHeaders.get(at[0]), holder);
        } else {
            mOption.setViewHolder(at[0], at[1], position, mGroups.get(at[0]).get(at[1]), holder);
        }
    }

    /** Says how each row of a HeaderRecycleAdapter looks and fills it. */
    public interface IHeaderAdapterOption<T, H> {
        int getHeaderViewType(int groupId, int position);

        int getItemViewType(int position, int groupId, int childId, boolean isHeader, boolean isShowHeader);

        int getLayoutId(int viewType);

        void setViewHolder(int groupId, int childId, int position, T itemData, HeaderRecycleViewHolder holder);

        void setHeaderHolder(int groupId, H header, HeaderRecycleViewHolder holder);

        void onCreateViewEverytime(@NonNull View itemView, @NonNull ViewGroup parent, @NonNull HeaderRecycleAdapter adapter, int viewType);
    }
}
