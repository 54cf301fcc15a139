package calc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.network.ResultItem;

/**
 * Writes a result list as CSV: the title line, a column-title row and one row per result with the
 * texts the list shows.
 */
public abstract class CsvExporter {
    static final String[] LETTERS = {"R", "C", "L"};

    /**
     * Pair searches of a network: mode 0, 1, 2 for R, C, L; parallel puts "//" in the combined
     * column title, else "+".
     */
    public static void export(Context context, List<ResultItem> results, String path, String title, boolean parallel, int mode) {
        String x = LETTERS[mode];
        String combined = x + "1 " + (parallel ? "//" : "+") + " " + x + "2";
        write(context, results, path, title, new String[]{x + "1", x + "2", combined, "Δ"});
    }

    /**
     * Ratio searches: the ratio column is R1/(R1+R2) for a divider, else R1/R2.
     */
    public static void export(Context context, List<ResultItem> results, String path, String title, boolean divider) {
        write(context, results, path, title, new String[]{"R1", "R2", divider ? "R1/(R1+R2)" : "R1/R2", "Δ"});
    }

    static void write(Context context, List<ResultItem> results, String path, String title, String[] columns) {
        StringBuilder sb = new StringBuilder();
        sb.append(field(title)).append("\r\n");
        row(sb, columns);
        for (ResultItem r : results) row(sb, new String[]{r.r1Text, r.r2Text, r.freqText, r.dcText});
        try (Writer w = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            w.write(sb.toString());
        } catch (IOException e) {
            Log.e("EECAL", "CSV not written: " + path, e);
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    static void row(StringBuilder sb, String[] fields) {
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(field(fields[i]));
        }
        sb.append("\r\n");
    }

    /**
     * Quotes a field that holds a comma (a decimal comma, say) or a quote.
     */
    static String field(String s) {
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0) return s;
        return '"' + s.replace("\"", "\"\"") + '"';
    }
}
