package net.briberix.core.service;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

/**
 * The framework's file helpers: folders, file lists, CSV arrays and text written into files, gzip
 * compressed where the file name ends with .gz.
 */
public final class IOHelper {

	private IOHelper() {
	}

	public static void createDir(final File aDir) throws IOException {
		Files.createDirectories(aDir.toPath());
	}

	public static List<File> getFiles(final File aDir, final boolean aRecursive) throws IOException {
		try (Stream<Path> tPaths = aRecursive ? Files.walk(aDir.toPath()) : Files.list(aDir.toPath())) {
			return tPaths.filter(Files::isRegularFile).map(Path::toFile).collect(Collectors.toList());
		}
	}

	public static String[][] readCSVtoArray(final File aFile, final String aSeparator, final boolean aTrim) throws IOException {
		List<String> tLines = Files.readAllLines(aFile.toPath(), StandardCharsets.UTF_8);
		String[][] tArray = new String[tLines.size()][];
		for (int tLine = 0; tLine < tArray.length; tLine++) {
			tArray[tLine] = tLines.get(tLine).split(Pattern.quote(aSeparator), -1);
			for (int tCol = 0; aTrim && tCol < tArray[tLine].length; tCol++) {
				tArray[tLine][tCol] = tArray[tLine][tCol].trim();
			}
		}
		return tArray;
	}

	/**
	 * Writes one line per row with its values joined by the separator; rows that hold no value at
	 * all are left out.
	 */
	public static void writeArrayToFile(final String[][] aArray, final File aFile, final String aSeparator) throws IOException {
		try (Writer tWriter = new OutputStreamWriter(getOutputStream(aFile), StandardCharsets.UTF_8)) {
			for (String[] tRow : aArray) {
				if (Arrays.stream(tRow).anyMatch(Objects::nonNull)) {
					tWriter.write(String.join(aSeparator, tRow) + "\n");
				}
			}
		}
	}

	/**
	 * Opens a buffered stream into the file, creating its missing parent folders; a name ending with
	 * .gz gives a gzip stream.
	 */
	public static OutputStream getOutputStream(final File aFile) throws IOException {
		createDir(aFile.getAbsoluteFile().getParentFile());
		OutputStream tStream = new BufferedOutputStream(new FileOutputStream(aFile));
		return aFile.getName().endsWith(".gz") ? new GZIPOutputStream(tStream) : tStream;
	}

	public static void stringBufferToOutputStream(final StringBuffer aBuffer, final OutputStream aStream) throws IOException {
		aStream.write(aBuffer.toString().getBytes(StandardCharsets.UTF_8));
		aStream.flush();
	}

	public static void stringToFile(final String aText, final File aFile) throws IOException {
		try (OutputStream tStream = getOutputStream(aFile)) {
			stringBufferToOutputStream(new StringBuffer(aText), tStream);
		}
	}
}
