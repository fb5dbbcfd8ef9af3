/*
 * Shows the stored browsing records in a side-slip list and lets the user open, remove or clear
 * them. onCreateView inflates the layout, binds the recycler view and loads all records from
 * RecordsDao into the records list, which the adapter displays. Item clicks reopen a record's url
 * in MainActivity, item removal deletes one record from both the database and the list, and
 * showClearDialog wipes both after confirmation. The fragment and the adapter share the same list
 * object, so each change to it is followed by notifyDataSetChanged.
 */
package com.cyvilix.tools.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.idotools.utils.MessageUtils;
import com.cyvilix.tools.R;
import com.cyvilix.tools.activity.MainActivity;
import com.cyvilix.tools.adapter.RecordsRecyclerAdapter;
import com.cyvilix.tools.analytics.ActivityTransitions;
import com.cyvilix.tools.listener.RecordsItemListener;
import com.cyvilix.tools.bean.RecordsBean;
import com.cyvilix.tools.database.RecordsDao;
import com.cyvilix.tools.manager.dialog.CustomAlertDialog;
import com.cyvilix.tools.view.SideSlipRecyclerView;

import java.util.List;

/**
 * Displays the browsing history of the app
 */
public class RecordsFragment extends Fragment implements View.OnClickListener, RecordsItemListener {

    private Context context;
    private RecordsDao dao;
    private List<RecordsBean> records;
    private RecordsRecyclerAdapter adapter;

    @BindView(R.id.id_recycler_view)
    SideSlipRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the DAO, the adapter and the messages; getActivity is non-null here because
        // attaching to the activity comes before onCreate.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.activity_history, null);
        // Binding must come before setupRecyclerView, which uses recyclerView.
        ButterKnife.bind(this, view);

        setupRecyclerView();

        return view;
    }

    /**
     * Initialize the list view
     */
    private void setupRecyclerView() {
        if (dao == null) {
            dao = new RecordsDao(context);
        }
        records = dao.getAllRecords();
        // With no records, the layout manager, adapter and click listener are never set, so
        // adapter stays null and the list shows nothing.
        if (null != records && !records.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new RecordsRecyclerAdapter(context, records);
            recyclerView.setAdapter(adapter);
            recyclerView.setRecyclerOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Show the dialog box that confirms the deletion of all history
     */
    public void showClearDialog() {
        // The early return means the dialog opens only when there is at least one record to
        // delete.
        if (null == records || records.isEmpty()) {
            MessageUtils.showMessage(context, getString(R.string.string_no_records));
            return;
        }
        new CustomAlertDialog(getActivity()).build()
                .setMessage(R.string.string_confirm_clean_all_records)
                .setPositiveButton(R.string.string_confirm, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != records && !records.isEmpty()) {
                            if (null == dao) {
                                dao = new RecordsDao(context);
                            }
                            dao.deleteAllRecords();
                            // The database is cleared first, then the same list object the adapter
                            // was given, so the screen and the storage agree.
                            records.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // This message is shown even if records became empty while the dialog was
                        // open.
                        MessageUtils.showMessage(context, context.getResources().getString(R.string.string_clean_success));
                    }
                }).setNegativeButton(R.string.string_cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Click the history item for the corresponding event
     *
     * @param position The position of the item
     */
    @Override
    public void onItemClick(int position) {
        RecordsBean record = records.get(position);
        if (null != record) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // The record's url is handed to MainActivity under the extra key url.
            intent.putExtra("url", record.url);
            startActivity(intent);
            ActivityTransitions.applyBackTransition(getActivity());
        }
    }

    /**
     * Delete the history item at the given position
     *
     * @param position The position of the item
     */
    @Override
    public void onItemRemove(int position) {
        // A position past the last index is rejected: with 3 records, position 3 gives 3 - 1 < 3,
        // so the method returns.
        if (records == null || records.size() - 1 < position) {
            return;
        }
        RecordsBean record = records.get(position);
        if (null != record) {
            // The record is deleted by url, then removed from the list at the same position,
            // keeping the list and the database in step.
            dao.deleteRecord(record.url);
            records.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // dao exists only after setupRecyclerView or a confirmed clear, so closing it is guarded.
        if (dao != null) {
            dao.close();
        }
        super.onDestroy();
    }

}
