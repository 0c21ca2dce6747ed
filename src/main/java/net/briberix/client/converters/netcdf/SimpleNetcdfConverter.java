/*
 * Splits five gridded climate variables read from NetCDF files into one tab-separated daily time
 * series file per grid cell. For each latitude index from 17 upward, it reads that latitude's
 * slice of every variable over all times and longitudes. For each longitude it then writes dated
 * rows of converted values. Cells whose first wind value exceeds 10000 are skipped. The remaining
 * cells are listed in a file that is rewritten after each latitude. Existing result files are left
 * alone, so a rerun continues past finished cells.
 */
package net.briberix.client.converters.netcdf;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import net.briberix.core.logging.Logger;
import net.briberix.core.service.IOHelper;

import ucar.ma2.Array;
import ucar.ma2.InvalidRangeException;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

public class SimpleNetcdfConverter {
	
	/**
	 * 11323 daily steps span 1980-01-01 to 2010-12-31: 31 years of 365 days plus 8 leap days.
	 */
	private static final int TIME_STEPS = 11323;
	private static final int LAT_STEPS = 360;
	private static final int LON_STEPS = 720;

	public static void main(final String[] aArgs) throws IOException {
		
		SimpleDateFormat tDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
	    NetcdfFile tWindFile = null;
	    NetcdfFile tRadFile = null;
	    NetcdfFile tTMaxFile = null;
	    NetcdfFile tTMinFile = null;
	    NetcdfFile tPrecFile = null;
	    String tWindFilename = "D:/temp/wind_agmerra_1980-2010.nc4";
	    String tRadFilename = "D:/temp/rsds_agmerra_1980-2010.nc4";
	    String tTMaxFilename = "D:/temp/tasmax_agmerra_1980-2010.nc4";
	    String tTMinFilename = "D:/temp/tasmin_agmerra_1980-2010.nc4";
	    String tPrecFilename = "D:/temp/pr_agmerra_1980-2010.nc4";
	    try {
	      tWindFile = NetcdfFile.open(tWindFilename, null);
	      tRadFile = NetcdfFile.open(tRadFilename, null);
	      tTMaxFile = NetcdfFile.open(tTMaxFilename, null);
	      tTMinFile = NetcdfFile.open(tTMinFilename, null);
	      tPrecFile = NetcdfFile.open(tPrecFilename, null);
	      
	      Variable tWindVar = tWindFile.findVariable("wind");
	      Variable tRadVar = tRadFile.findVariable("rsds");
	      Variable tTMaxVar = tTMaxFile.findVariable("tasmax");
	      Variable tTMinVar = tTMinFile.findVariable("tasmin");
	      Variable tPrecVar = tPrecFile.findVariable("pr");
	      
	      StringBuffer tToBeUsed = new StringBuffer();
	      tToBeUsed.append("Lat" + "\t" + "Lon" + "\r\n");
	      
	      for (int tX = 17; tX < LAT_STEPS; tX++) {
	    	  
	    	  // The section fixes the second dimension at tX and keeps the others whole, so the
	    	  // array holds TIME_STEPS by LON_STEPS values with longitude varying fastest.
	    	  Array tWindArray = tWindVar.read(":," + tX + ",:");
	    	  Array tRadArray = tRadVar.read(":," + tX + ",:");
	    	  Array tTMaxArray = tTMaxVar.read(":," + tX + ",:");
	    	  Array tTMinArray = tTMinVar.read(":," + tX + ",:");  
	    	  Array tPrecArray = tPrecVar.read(":," + tX + ",:");      	  
	    	  
		      for (int tY = 0; tY < LON_STEPS; tY++) {
		    	  
		    	  Calendar tCalendar = GregorianCalendar.getInstance();
		    	  // Reset for every cell so each file starts on 1 January 1980; month 0 is January
		    	  // in Calendar.
		    	  tCalendar.set(1980, 0, 1);
		    	  	    	  
		    	  File tResultFile = new File("d:/temp/result/Climate_AgGrid_LAT" + tX + "_LON" + tY + ".csv.gz");
		    	  
		    	  // Only the wind value at the first time step decides the skip; skipped cells are
		    	  // neither written nor listed.
		    	  if (tWindArray.getDouble(tY) > 10000) {
		    	    	Logger.INFO(("Skipped " + tX + ":" + tY), SimpleNetcdfConverter.class);
		    		  continue;
		    	  } else {
		    		  tToBeUsed.append(tX + "\t" + tY + "\r\n");
		    	  }
		    	  
		    	  // The cell is listed before this check, so cells with an existing file still
		    	  // appear in the list.
		    	  if (tResultFile.exists()) {
		    		  continue;
		    	  }
		    	  
		    	  StringBuffer tBuffer = new StringBuffer();
		    	  tBuffer.append("Date[-]" + "\t" + "Precipitation[mm]" + "\t" + "TempMax[degC]" + "\t" + "TempMin[degC]" + "\t" + "Radiation[J/m2]" + "\t" + "WindSpeed[m/s]" + "\r\n");
		    	  
		    	  try {
			    	  for (int i = 0; i < TIME_STEPS; i++) {
			    		  
			    		  tBuffer.append(tDateFormat.format(tCalendar.getTime()) + "\t");
			    		  
			    		  // Multiplying by 3600 * 24 = 86400 seconds turns a per-second rate into
			    		  // a daily total, e.g. 0.00001 becomes 0.86. Element (i * LON_STEPS) + tY
			    		  // is time step i at longitude tY, e.g. i = 2, tY = 5 gives 1445.
			    		  tBuffer.append(String.format(Locale.ENGLISH, "%.2f", (tPrecArray.getDouble((i * LON_STEPS) + tY) * 3600 * 24)) + "\t");
			    		  // Kelvin minus 273.15 gives degrees Celsius.
			    		  tBuffer.append(String.format(Locale.ENGLISH, "%.2f", (tTMaxArray.getDouble((i * LON_STEPS) + tY) - 273.15)) + "\t");
			    		  tBuffer.append(String.format(Locale.ENGLISH, "%.2f", (tTMinArray.getDouble((i * LON_STEPS) + tY) - 273.15)) + "\t");
			    		  // Scaled by 86400 / 1000000 = 0.0864, so 200 becomes 17.28.
			    		  tBuffer.append(String.format(Locale.ENGLISH, "%.2f", (tRadArray.getDouble((i * LON_STEPS) + tY) * 3600 * 24 / 1000000)) + "\t");
			    		  tBuffer.append(String.format(Locale.ENGLISH, "%.2f", tWindArray.getDouble((i * LON_STEPS) + tY)) + "\t" + "\r\n");
			    		  tCalendar.add(Calendar.DATE, 1);
			    	  }
		    	  } catch (Exception e) {
		    		  // Do nothing
		    	  }
		    	  
		    	  OutputStream tStream = IOHelper.getOutputStream(tResultFile);
				  IOHelper.stringBufferToOutputStream(tBuffer, tStream);
				  tStream.close();
				  
		    	  Logger.INFO(("Finished " + tX + ":" + tY), SimpleNetcdfConverter.class);
		      }
		      
		      // Rewritten in full after each latitude, holding every cell listed so far.
		      IOHelper.stringToFile(tToBeUsed.toString(), new File("d:/temp/LatLonList.csv"));
	      }
	      
	    } catch (IOException e) {
	      e.printStackTrace();
	    } catch (InvalidRangeException e) {
	      e.printStackTrace();
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      // Each file is closed in its own try, so one failing close does not keep the others
	      // open.
	      if (tWindFile != null)
	        try {
	          tWindFile.close();
	        } catch (IOException ioe) {
	          ioe.printStackTrace();
	        }
	      if (tRadFile != null)
		        try {
		        	tRadFile.close();
		        } catch (IOException ioe) {
		          ioe.printStackTrace();
		        }
	      if (tTMaxFile != null)
		        try {
		        	tTMaxFile.close();
		        } catch (IOException ioe) {
		          ioe.printStackTrace();
		        }
	      if (tTMinFile != null)
		        try {
		        	tTMinFile.close();
		        } catch (IOException ioe) {
		          ioe.printStackTrace();
		        }
	      if (tPrecFile != null)
		        try {
		        	tPrecFile.close();
		        } catch (IOException ioe) {
		          ioe.printStackTrace();
		        }
	    }
	    // Printed whether or not an exception was caught above.
	    System.out.println("*** SUCCESS reading example file simple_xy.nc!");
	  }
}
