/*
 * Keeps an editable list of resistor values in the components list of a NetworkCalculator and
 * shows them through a ResistorListAdapter built on the same model. A tap opens a ValueDialog to
 * edit a row, a long press asks to delete it, and the add button opens a ValueDialog for a new
 * row. Each accepted dialog changes the model, then calls refreshList and then updateTotal, in
 * that order, because refreshList blanks the total text that updateTotal writes back. onCreateView
 * must run first, since it creates the model, the adapter and the app and context references that
 * the handlers use.
 */
package app.parallel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.network.NetworkCalculator;

import com.norritec.act_about.Activity_about_main;
import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import calc.ElectricalMath;

import dialog.ConfirmDialog;
import dialog.DialogCallback;
import dialog.ValueDialog;

import util.LicenseChecker;

/**
 * Parallel Resistor Calculator (Multiple)
 */
public class ParallelMultFragment extends Fragment implements View.OnClickListener {

    final String logTag = "EECAL";
    Button calculateButton;
    Button addButton;
    Button clearButton;
    TextView totalText;
    ListView resultList;
    ResistorListAdapter listAdapter;
    /**
     * Shared with listAdapter, which reads this same model, so after a change to components a call
     * to notifyDataSetChanged is enough to show it.
     */
    NetworkCalculator resistorModel;
    /**
     * Set in onCreateView to the hosting activity, and used by showLimitDialog both for the dialog
     * and for the Intent.
     */
    Context context;
    Myapp app;


    /**
     * Bind all UI views and register click listeners.
     *
     * @param v root view
     */
    public void bindViews(View v) {
        resultList = v.findViewById(R.id.lv);
        totalText = v.findViewById(R.id.tv_result);
        calculateButton = v.findViewById(R.id.btn_calculate);
        calculateButton.setOnClickListener(this);

        addButton = v.findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);

        clearButton = v.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);

        // total is updated on every change, so this button is hidden
        calculateButton.setVisibility(View.GONE);

    }

    /**
     * Show delete confirmation dialog for one component.
     *
     * @param index component index
     */
    void confirmDelete(final int index) {
        // The message is the question, a blank line, then a one-based label and the stored text
        // for that row; for example, index 2 is shown as R3.
        String s = getString(R.string.do_you_want_to_delete);
        s += "\r\n\r\n";
        s += "R" + (index + 1) + "\r\n";
        s += resistorModel.formatStored(index);
        ConfirmDialog dialog = new ConfirmDialog();
        final FragmentActivity activity = getActivity();
        dialog.setup(activity, activity, getString(R.string.MESSAGE), s, getString(R.string.YES), getString(R.string.NO), R.drawable.ic_launcher);
        dialog.show();
        // The callback is attached after show(). Only RESULT_OK deletes, and it uses the index
        // captured when the long press happened.
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result == ConfirmDialog.RESULT_OK) {
                    removeItem(index);
                }
            }
        });
    }

    /**
     * Remove one component from model and refresh UI.
     *
     * @param index component index
     */
    void removeItem(int index) {
        // Because index is an int, this is List.remove(int), which removes by position rather than
        // by matching a value.
        resistorModel.components.remove(index);
        refreshList();
        updateTotal();
    }

    /**
     * Show editable value dialog for selected component.
     *
     * @param index component index
     */
    void editItem(int index) {
        ValueDialog dialog = new ValueDialog();
        // Passes the row's current value and its index, and the callback reads the index back from
        // the dialog, so the edit lands on the row that opened it.
        dialog.setup(getActivity(), getActivity(), "R" + (index + 1), resistorModel.getValue(index), index);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result == ValueDialog.RESULT_OK) {
                    resistorModel.setValue(dialog.getIndex(), dialog.getValue());
                    refreshList();
                    updateTotal();
                }
            }
        });
    }

    /**
     * Scroll result list to a position after short delay.
     *
     * @param delay_ms delay in ms
     * @param position target list index
     */
    public void scrollToItem(long delay_ms, final int position) {
        // new Handler() binds to the Looper of the calling thread, and run executes there after
        // delay_ms.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {    // this method will be running on UI thread
                        try {
                            // Any exception thrown while scrolling is caught and ignored.
                            resultList.smoothScrollToPosition(position);
                        } catch (Exception e) {

                        }
                    }
                }, delay_ms);
    }

    /**
     * Add a new component input and scroll result list to the new row.
     */
    void addItem() {
        // With a limited license and no loaded data, the list is held at 10 rows: at a size of
        // exactly 10 the limit dialog is shown instead of the add dialog.
        int size = resistorModel.components.size();
        if (LicenseChecker.isLimited() && !app.isDataLoaded()) {
            if (size == 10) {
                showLimitDialog();
                return;
            }
        }
        // The label is one past the current count, so 9 rows gives R10. Unlike editItem, this
        // passes 0.0 as the start value and -1 as the index.
        int n = resistorModel.components.size() + 1;
        ValueDialog dialog = new ValueDialog();
        dialog.setup(getActivity(), getActivity(), "R" + (n), 0.0, -1);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result == ValueDialog.RESULT_OK) {
                    // The value is appended, so the new row comes last. After the notify, getCount
                    // is the scroll target, and the 25 ms delay lets the list take the new row
                    // first.
                    resistorModel.components.add(dialog.getValue());
                    refreshList();
                    updateTotal();
                    int maxscroll = listAdapter.getCount();
                    scrollToItem(25, maxscroll);
                }
            }
        });
    }

    void updateTotal() {
        double total;
        // With an empty list the text shows a placeholder and getTotal is not called.
        if (resistorModel.components.size() == 0) {
            totalText.setText("Req = ---");
            return;
        }
        total = resistorModel.getTotal();
        String s = "Req = " + ElectricalMath.formatResistance(total, 3);
        totalText.setText(s);
    }

    /**
     * Clear all components and result text.
     */
    void clearItems() {
        // Empties the shared model, so after the notify the list shows no rows and updateTotal
        // then shows Req = ---.
        resistorModel.components.clear();
        listAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Refresh adapter and clear stale result text.
     */
    void refreshList() {
        listAdapter.notifyDataSetChanged();
        // Blanks the total until updateTotal rewrites it. Every caller here calls updateTotal
        // right after this.
        totalText.setText("");
    }

    /**
     * Show limitation dialog when free/trial user reaches component cap.
     */
    void showLimitDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        // GOPRO is the OK button, and choosing it starts Activity_about_main.
        dialog.setup(context, getActivity(), getString(R.string.MESSAGE), getString(R.string.serpar_limitation), getString(R.string.GOPRO), getString(R.string.CANCEL), R.drawable.ic_launcher);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result == ConfirmDialog.RESULT_OK) {
                    Intent intent = new Intent(context, Activity_about_main.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with each bound button.
        if (v == calculateButton) {
            updateTotal();
        }
        if (v == clearButton) {
            clearItems();
        }
        if (v == addButton) {
            addItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_res_parallel_mult, null);
        bindViews(v);
        app = (Myapp) getActivity().getApplication();
        context = getActivity();
        // Seeded with nine sample rows, so under the limit one more add is allowed; once the list
        // reaches 10 rows, the next add shows the limit dialog.
        resistorModel = new NetworkCalculator(10e3, 15e3, true);
        resistorModel.components.add(4.7e3);
        resistorModel.components.add(10e3);
        resistorModel.components.add(12.3e3);
        resistorModel.components.add(2.2e3);
        resistorModel.components.add(5.1e3);
        resistorModel.components.add(20e3);
        resistorModel.components.add(12.3e3);
        resistorModel.components.add(510.0);
        resistorModel.components.add(470.0);

        listAdapter = new ResistorListAdapter(getActivity(), resistorModel);
        resultList.setAdapter(listAdapter);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used directly as the component index.
                editItem(position);
            }
        });

        resultList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(position);
                // Returning true consumes the long press, so the item click does not also fire and
                // open the editor.
                return true;
            }
        });
        // The blank text from refreshList is replaced by the first total from updateTotal.
        refreshList();
        updateTotal();
        return v;
    }
}
