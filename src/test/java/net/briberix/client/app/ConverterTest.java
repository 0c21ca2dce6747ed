/*
 * Builds four climate CSV source files, runs the Converter program and reads the gzip result for
 * the pair r7_c99. It expects both 90000-row files of that pair, one of them in a subfolder,
 * merged under a Days column, while the 10-row files add no rows and the pair r8_c100 gets no
 * result.
 */
package net.briberix.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

/**
 * Runs the Converter program on source files made in the test working folder under its fixed
 * paths.
 */
public class ConverterTest {

	private static final File SOURCE = new File("\\\\fileserver.example\\projects\\MACSUR\\WP\\MACSUR_WP3\\test_stat\\climfiles");
	private static final File TARGET = new File("D:\\temp\\ClimFiles");

	@Test
	public void mergesTheMatchingFilesOfEachPairWithEnoughRows() throws IOException {
		writeSource("clim_mod_modA_L0_r1_r7_c99_19820101-20110131.csv", "a", 90000);
		writeSource("sub/clim_mod_modB_L6_r1_r7_c99_19820101-20110131.csv", "b", 90000);
		writeSource("clim_mod_modA_L7_r1_r7_c99_19820101-20110131.csv", "x", 10);
		writeSource("clim_mod_modA_L0_r1_r8_c100_19820101-20110131.csv", "a", 10);
		File tResult = new File(TARGET, "clim_mod_res1_r7_c99.csv.gz");
		// Deleted first, so a result left by an earlier run cannot pass the test.
		Files.deleteIfExists(tResult.toPath());

		Converter.main(new String[0]);

		List<String> tLines = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(tResult)))).lines().collect(Collectors.toList());
		assertEquals("Days;Scenario;Precipitation;Tmin;Tmean;Tmax", tLines.get(0));
		// One header plus 90000 rows from each of the two merged files.
		assertEquals(180001, tLines.size());
		Map<String, Integer> tScenarioCounts = new TreeMap<String, Integer>();
		for (String tLine : tLines.subList(1, tLines.size())) {
			String[] tValues = tLine.split(";");
			// Days is 4383 plus the index, so source row "a, 5 ,1,2,3" must become 4388;a;5;1;2;3,
			// with the padding trimmed.
			assertEquals(4383 + Integer.parseInt(tValues[2]) + ";" + tValues[1] + ";" + tValues[2] + ";1;2;3", tLine);
			tScenarioCounts.merge(tValues[1], 1, Integer::sum);
		}
		// TreeMap sorts the keys, so the text is stable; scenario x must be absent.
		assertEquals("{a=90000, b=90000}", tScenarioCounts.toString());
		assertFalse(new File(TARGET, "clim_mod_res1_r8_c100.csv.gz").exists());
	}

	private static void writeSource(final String aName, final String aScenario, final int aRows) throws IOException {
		File tFile = new File(SOURCE, aName);
		Files.createDirectories(tFile.getParentFile().toPath());
		// Starting at -1 puts the header first; aRows 10 gives 11 lines.
		Files.write(tFile.toPath(), IntStream.rangeClosed(-1, aRows - 1)
				.mapToObj(i -> i < 0 ? "key,pr,tmin,tmean,tmax" : aScenario + ", " + i + " ,1,2,3").collect(Collectors.toList()));
	}
}
