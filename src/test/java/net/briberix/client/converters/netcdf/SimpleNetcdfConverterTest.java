/*
 * Writes five NetCDF-3 inputs of two days on an 18 by 720 grid, runs the converter, and checks the
 * gzip day files of cells in the last latitude row and the list of cells. Only cells 5 and 600,
 * where wind is small, are expected to get a file.
 */
package net.briberix.client.converters.netcdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;

/**
 * Runs the NetCDF converter on five small NetCDF-3 files made in the test working folder under its
 * fixed paths.
 */
public class SimpleNetcdfConverterTest {

	private static final String RESULT = "d:/temp/result/Climate_AgGrid_LAT17_LON";

	@Test
	public void writesOneFilePerCellWithDataAndTheListOfCells() throws Exception {
		// Per variable the values of the two days; wind is above 10000 but in cells 5 and 600.
		writeInput("pr", 1e-5, 2e-5);
		writeInput("tasmax", 300, 301);
		writeInput("tasmin", 280, 281);
		writeInput("rsds", 100, 200);
		writeInput("wind", 0, 1);
		for (String tCell : new String[] {"5", "6", "600"}) {
			Files.deleteIfExists(Paths.get(RESULT + tCell + ".csv.gz"));
		}

		SimpleNetcdfConverter.main(new String[0]);

		// 0.86 is 1e-5 times 86400, 26.85 is 300 less 273.15, 8.64 is 100 times 0.0864 and the
		// wind 0.05 is 5 / 100 plus 0, each shown with two decimals.
		assertEquals("[1980-01-01\t0.86\t26.85\t6.85\t8.64\t0.05\t, 1980-01-02\t1.73\t27.85\t7.85\t17.28\t1.05\t]", readDays("5"));
		assertEquals("[1980-01-01\t0.86\t26.85\t6.85\t8.64\t6.00\t, 1980-01-02\t1.73\t27.85\t7.85\t17.28\t7.00\t]", readDays("600"));
		assertFalse(new File(RESULT + "6.csv.gz").exists());
		// Lines end with CRLF; cell 6, whose wind is 20000, is not listed.
		assertEquals("Lat\tLon\r\n17\t5\r\n17\t600\r\n", new String(Files.readAllBytes(Paths.get("d:/temp/LatLonList.csv")), "UTF-8"));
	}

	private static void writeInput(final String aName, final double aDay0, final double aDay1) throws Exception {
		Files.createDirectories(Paths.get("D:/temp"));
		NetcdfFileWriter tWriter = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, "D:/temp/" + aName + "_agmerra_1980-2010.nc4");
		tWriter.addDimension(null, "time", 2);
		tWriter.addDimension(null, "lat", 18);
		tWriter.addDimension(null, "lon", 720);
		Variable tVariable = tWriter.addVariable(null, aName, DataType.FLOAT, "time lat lon");
		tWriter.create();
		Array tData = Array.factory(DataType.FLOAT, new int[] {2, 18, 720});
		// The flat index is time * 18 * 720 + lat * 720 + lon, so the first 12960 values belong to
		// day 0.
		for (int tIndex = 0; tIndex < tData.getSize(); tIndex++) {
			int tLon = tIndex % 720;
			double tValue = tIndex < 18 * 720 ? aDay0 : aDay1;
			if (aName.equals("wind")) {
				// For lat 17 and lon 600 on day 1 this gives 600 / 100.0 + 1 = 7.00, the expected
				// wind; every other cell gets 20000.
				tValue = tIndex / 720 % 18 == 17 && (tLon == 5 || tLon == 600) ? tLon / 100.0 + tValue : 20000;
			}
			tData.setDouble(tIndex, tValue);
		}
		tWriter.write(tVariable, tData);
		tWriter.close();
	}

	/**
	 * Gives the day lines of a cell's file below its header, less the unfinished line the converter
	 * leaves after the last day.
	 */
	private static String readDays(final String aCell) throws IOException {
		List<String> tLines = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(RESULT + aCell + ".csv.gz")))).lines()
				.collect(Collectors.toList());
		assertEquals("Date[-]\tPrecipitation[mm]\tTempMax[degC]\tTempMin[degC]\tRadiation[J/m2]\tWindSpeed[m/s]", tLines.get(0));
		// A file of four lines, the header, two days and the last line, gives the days at
		// positions 1 and 2.
		return tLines.subList(1, tLines.size() - 1).toString();
	}
}
