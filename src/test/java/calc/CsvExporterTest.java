/*
 * Writes ResultItem rows to CSV files in a temporary folder and reads them back to check the title
 * line, the column headings chosen by the calculation type and the quoting of fields that contain
 * commas.
 */
package calc;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.network.ResultItem;

public class CsvExporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Puts the four columns in slot 0 of each field: r1, r2, the combined value in freq and the
     * deviation in dc.
     */
    static ResultItem row(String r1, String r2, String total, String dev) {
        ResultItem r = new ResultItem();
        r.setR1(0, r1);
        r.setR2(0, r2);
        r.setFreq(0, total);
        r.setDc(0, dev);
        return r;
    }

    @Test
    public void quotesAFieldWithACommaAndTitlesSeriesAndDividerColumns() throws Exception {
        // The second row's combined value "12,29 nF" has a comma, so the exporter must wrap it in
        // double quotes to keep it one field.
        List<ResultItem> results = Arrays.asList(row("13 nF", "240 nF", "12.33 nF", "+0.3 %"), row("15 nF", "68 nF", "12,29 nF", "-0.1 %"));
        File series = folder.newFile("s.csv");
        // With false and 1, the headings are C1, C2 and C1 + C2, the series-capacitor columns; the
        // title becomes the first line.
        CsvExporter.export(null, results, series.getPath(), "Capacitors in series C eq = 12.3 nF", false, 1);
        assertEquals(Arrays.asList("Capacitors in series C eq = 12.3 nF", "C1,C2,C1 + C2,Δ",
                "13 nF,240 nF,12.33 nF,+0.3 %", "15 nF,68 nF,\"12,29 nF\",-0.1 %"),
                Files.readAllLines(series.toPath(), StandardCharsets.UTF_8));

        File divider = folder.newFile("d.csv");
        // With true, the headings become the divider columns R1, R2 and R1/(R1+R2), checked on the
        // second line below the title.
        CsvExporter.export(null, results.subList(0, 1), divider.getPath(), "Ratio", true);
        assertEquals("R1,R2,R1/(R1+R2),Δ", Files.readAllLines(divider.toPath()).get(1));
    }
}
