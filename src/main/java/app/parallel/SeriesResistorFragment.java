/*
 * Keeps an editable list of resistor values in a NetworkCalculator's components list and shows Req
 * for them under a ListView backed by ResistorListAdapter. Tapping a row edits it through a
 * ValueDialog, and a long press asks to delete it. The add button appends an entry and the clear
 * button empties the list. Each of these changes calls refreshList and then updateResult. While
 * limited and without loaded data, adding is refused once the list holds exactly ten entries.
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

import com.norritec.act_about.Activity_about_main;
import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import calc.ElectricalMath;
import dialog.ConfirmDialog;
import dialog.DialogCallback;
import dialog.ValueDialog;
import app.network.NetworkCalculator;
import util.LicenseChecker;

public class SeriesResistorFragment extends Fragment implements View.OnClickListener {

    final String tag = "EECAL";
    Myapp app;
    Context context;
    ListView lv;
    Button btnCalc, btnAdd, btnClear;
    TextView tvResult;


    ResistorListAdapter adapter;
    /**
     * components is an ordered list whose index is the row position. Dialog labels add 1, so
     * position 0 shows as R1.
     */
    NetworkCalculator store;

    public SeriesResistorFragment() {
        // Required empty public constructor
    }

    public void bindViews(View root) {
        lv = root.findViewById(R.id.lv);
        tvResult = root.findViewById(R.id.tv_result);
        btnCalc = root.findViewById(R.id.btn_calculate);
        btnCalc.setOnClickListener(this);
        btnAdd = root.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        btnClear = root.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
        // Hidden. Req is already refreshed after every add, edit, delete and clear, so the btnCalc
        // branch in onClick is not reachable from the screen.
        btnCalc.setVisibility(View.GONE);

    }

    public void confirmDelete(final int position) {
        String s = getString(R.string.do_you_want_to_delete) + "\r\n\r\nR" + (position + 1) + "\r\n" + store.formatStored(position);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setup(getActivity(), getActivity(), getString(R.string.MESSAGE), s, getString(R.string.YES), getString(R.string.NO), R.drawable.ic_launcher);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int resultCode) {
                if (resultCode == ConfirmDialog.RESULT_OK) {
                    deleteItem(position);
                }

            }
        });
    }

    public void deleteItem(int position) {
        store.components.remove(position);
        refreshList();
        updateResult();
    }


    public void editItem(final int position) {
        ValueDialog dialog = new ValueDialog();
        String comp_name = "R" + (position + 1);
        // The row position is handed to the dialog and read back with getIndex. This lets the
        // later callback write to the row that was opened.
        dialog.setup(getActivity(), getActivity(), comp_name, store.getValue(position), position);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int resultCode) {
                if (resultCode == ValueDialog.RESULT_OK) {
                    store.setValue(dialog.getIndex(), dialog.getValue());
                    refreshList();
                    updateResult();
                }

            }
        });
    }


    /**
     * The scroll is posted to run after the given delay, after the adapter change has been
     * handled. Any exception from the list is ignored.
     */
    public void scrollListDelayed(long delay, final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    lv.smoothScrollToPosition(position);
                } catch (Exception e) {
                }
            }
        }, delay);
    }


    public void addItem() {

        //check if exceed limit ?
        int cnt = store.components.size();
        // The seeded list has nine entries, so one more can be added. With ten stored, the limit
        // message replaces the dialog.
        if (LicenseChecker.isLimited() && !app.isDataLoaded() && cnt == 10) {
            showLimitMessage();
            return;
        }
        // N numbers the new entry one past the current size; for example, nine stored gives "R10".
        // -1 is passed where editItem passes a row position.
        int N = store.components.size() + 1;
        ValueDialog dialog = new ValueDialog();
        String comp_name = "R" + N;
        dialog.setup(getActivity(), getActivity(), comp_name, 0.0, -1);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int resultCode) {
                if (resultCode == ValueDialog.RESULT_OK) {
                    store.components.add(dialog.getValue());
                    refreshList();
                    updateResult();
                    // getCount after the add, one past the new row's index, is used as the scroll
                    // target.
                    int last_position = adapter.getCount();
                    scrollListDelayed(25, last_position);   // move to last position for newly added item
                }

            }
        });
    }

    public void updateResult() {
        if (store.components.size() == 0) {
            // An empty list shows a placeholder instead of calling getTotal.
            tvResult.setText("Req = ---");
        } else {
            double req = store.getTotal();
            String s = "Req = " + ElectricalMath.formatResistance(req, 3);
            tvResult.setText(s);
        }

    }

    public void clearAll() {
        store.components.clear();
        adapter.notifyDataSetChanged();
        updateResult();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
        // Blanking the result text here is why every caller runs updateResult afterwards to
        // restore Req.
        tvResult.setText("");
    }

    @Override
    public void onClick(View view) {
        if (view == btnCalc) updateResult();
        if (view == btnClear) clearAll();
        if (view == btnAdd) addItem();

    }

    public void showLimitMessage() {
        // go pro
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setup(context, getActivity(), getString(R.string.MESSAGE),
                getString(R.string.serpar_limitation), getString(R.string.GOPRO), getString(R.string.CANCEL), R.drawable.ic_launcher);

        dialog.show();
        dialog.setCallback(new DialogCallback() {
            public void onDialogResult(String tag, int result) {
                if (result == ConfirmDialog.RESULT_OK) {
                    //open the about page
                    Intent intent = new Intent(context, Activity_about_main.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_res_series_mult, null);
        bindViews(v);
        app = (Myapp) getActivity().getApplication();
        context = getActivity();


        // Nine sample values, adding up to 67580 Ω, are loaded before the adapter is attached.
        // refreshList and updateResult at the end then show their Req.
        store = new NetworkCalculator(10000, 15000, false);
        store.components.add(4700.0);
        store.components.add(10000.0);
        store.components.add(12300.0);
        store.components.add(2200.0);
        store.components.add(5100.0);
        store.components.add(20000.0);
        store.components.add(12300.0);
        store.components.add(510.0);
        store.components.add(470.0);
        adapter = new ResistorListAdapter(getActivity(), store);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                editItem(position);
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                confirmDelete(position);
                return true;
            }
        });
        refreshList();
        updateResult();
        return v;
    }


}
