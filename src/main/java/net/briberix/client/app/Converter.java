/*
 * Merges per-grid-cell climate CSV files into one table per cell. For each resolution key, row and
 * column in the configured ranges, it selects every source file whose name matches that cell's
 * pattern. It prefixes each data row with a running day number and stacks the rows under a fixed
 * header. The table is written only when enough rows were collected. Source files are listed once,
 * recursively, and then looked up by name for each cell.
 */
package net.briberix.client.app;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.briberix.core.logging.Logger;
import net.briberix.core.service.IOHelper;

public class Converter {

	private static final File SOURCE_FILE_PATH = new File("\\\\fileserver.example\\projects\\MACSUR\\WP\\MACSUR_WP3\\test_stat\\climfiles");
	private static final File TARGET_FILE_PATH = new File("D:\\temp\\ClimFiles");

	private static final int TARGET_FILE_LINES = 197784;
	private static final int TARGET_FILE_COLS = 6;

	public static void main(final String[] aArgs) throws IOException {
		Converter tInst = new Converter();
		tInst.appendFiles();
	}

	private void appendFiles() throws IOException {
		IOHelper.createDir(TARGET_FILE_PATH);

		List<File> tFiles = IOHelper.getFiles(SOURCE_FILE_PATH, true);
		// Keyed by bare file name, so a file with the same name in another subfolder replaces the
		// earlier one.
		HashMap<String, File> tNameFileMap = new HashMap<String, File>();
		for (File tFile : tFiles ) {
			tNameFileMap.put(tFile.getName(), tFile);
		}

		// Maps the resolution key to the upper bound for both row and column; with key 1 mapped to
		// 100, the loops run rows 7 to 100 and columns 99 to 100.
		HashMap<Integer, Integer> tResList = new HashMap<Integer, Integer>();
		tResList.put(1, 100);
		for (Map.Entry<Integer , Integer> tResEntry : tResList.entrySet()) {
			for (int tRow = 7; tRow <= tResEntry.getValue(); tRow++) {
				for (int tCol = 99; tCol <= tResEntry.getValue(); tCol++) {
					File tTargetFile = new File(TARGET_FILE_PATH, "clim_mod_res" + tResEntry.getKey() + "_r" + tRow + "_c" + tCol + ".csv.gz");
					String [][] tResultStringArray = new String [TARGET_FILE_LINES + 1][TARGET_FILE_COLS];
					tResultStringArray[0] = new String [] {"Days" , "Scenario" , "Precipitation" , "Tmin", "Tmean", "Tmax"};

					String tRegexp =  "clim_mod_[^_]*_L[0-6]_r" + tResEntry.getKey() + "_r" + tRow + "_c" + tCol +"_19820101-20110131.csv";
					List<String> tFilteredList = filterList(tNameFileMap.keySet(), tRegexp);

					int tRowNumber = 1;

					for (String tFileNameString : tFilteredList) {
						// Restarts for every matched file: 4383 days after 1970-01-01 is
						// 1982-01-01, the first date in the matched names.
						int tDaySince1970 = 4383;
						File tSourceFile = tNameFileMap.get(tFileNameString);
						String[][] tReadCSVtoArray = IOHelper.readCSVtoArray(tSourceFile, ",", true);
						for (int tRowCounter = 0; tRowCounter < tReadCSVtoArray.length; tRowCounter++) {
							String[] tColStrings = tReadCSVtoArray[tRowCounter];
							if (!tColStrings[0].equals("key")) {
								String[] tNewColStrings = new String[TARGET_FILE_COLS];
								for (int tColCounter = 0; tColCounter <= tColStrings.length; tColCounter++) {
									tNewColStrings[tColCounter] = tColCounter == 0 ? (tDaySince1970++)+"" : tColStrings[tColCounter - 1];								
								}

								try {
									tResultStringArray[tRowNumber++] = tNewColStrings;									
								} catch (Exception aException) {
									Logger.ERROR("Problems ... " + Arrays.toString(tNewColStrings), aException, this);
								}
							}
						}
					}
					// Needs at least 170000 data rows, since the counter starts at 1; otherwise no
					// file is written for the cell.
					if (tRowNumber > 170000) {
						IOHelper.writeArrayToFile(tResultStringArray, tTargetFile, ";");						
					}
				}	
			}
		}

	}

	private List<String> filterList(final Collection<String> aCollection, final String aRegex) {
		return aCollection.stream().filter(s -> s.matches(aRegex)).collect(Collectors.toList());
	}

}
