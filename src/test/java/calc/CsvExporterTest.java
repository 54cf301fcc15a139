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

    static ResultItem row(String r1, String r2, String total, String dev) {
        ResultItem r = new ResultItem();
        r.setR1(0, r1);
        r.setR2(0, r2);
        r.setFreq(0, total);
        r.setDc(0, dev);
        return r;
    }

    @Test
    public void writesTitleColumnTitlesAndTheListedTexts() throws Exception {
        List<ResultItem> results = Arrays.asList(row("13 kΩ", "240 kΩ", "12.33 kΩ", "+0.3 %"), row("15 kΩ", "68 kΩ", "12,29 kΩ", "-0.1 %"));
        File parallel = folder.newFile("p.csv");
        CsvExporter.export(null, results, parallel.getPath(), "Resistors in parallel R eq = 12.3 kΩ", true, 0);
        assertEquals(Arrays.asList("Resistors in parallel R eq = 12.3 kΩ", "R1,R2,R1 // R2,Δ",
                "13 kΩ,240 kΩ,12.33 kΩ,+0.3 %", "15 kΩ,68 kΩ,\"12,29 kΩ\",-0.1 %"),
                Files.readAllLines(parallel.toPath(), StandardCharsets.UTF_8));

        File series = folder.newFile("s.csv");
        CsvExporter.export(null, results.subList(0, 1), series.getPath(), "C", false, 1);
        assertEquals("C1,C2,C1 + C2,Δ", Files.readAllLines(series.toPath()).get(1));

        File divider = folder.newFile("d.csv");
        CsvExporter.export(null, results.subList(0, 1), divider.getPath(), "Ratio", true);
        assertEquals("R1,R2,R1/(R1+R2),Δ", Files.readAllLines(divider.toPath()).get(1));
        CsvExporter.export(null, results.subList(0, 1), divider.getPath(), "Ratio", false);
        assertEquals("R1,R2,R1/R2,Δ", Files.readAllLines(divider.toPath()).get(1));
    }
}
