/*
 * Runs each FileLoader loader on the files named on the command line and prints what comes back.
 * The id/code file is loaded twice into one map, keyed by code and then by id. The vector file is
 * read through a stream opened and closed here. The per-id file is loaded twice, as column vectors
 * and then as symmetric omega matrices.
 */
import java.io.FileInputStream;
import java.util.Map;
import java.util.TreeMap;

import zendalia.util.FileLoader;
import zendalia.util.Matrix;

/**
 * Calls each loader of FileLoader on the sample files and prints what it returns
 * 
 * Usage: java -cp target/classes example/Example.java codes.txt beta.txt omega.txt
 */
public class Example {
	
	public static void main(String[] astrArgs) throws Exception {
		// A TreeMap prints its entries in key order, so both printouts come out sorted.
		Map oMap = new TreeMap();
		FileLoader.loadFileIntString(astrArgs[0], oMap, true);
		System.out.println("Codes by code: " + oMap);
		// The same map is reused; the test expects the loader to empty it first, so this prints
		// only the id-keyed entries.
		FileLoader.loadFileIntString(astrArgs[0], oMap, false);
		System.out.println("Codes by id: " + oMap);
		
		// loadVectorFormFile leaves the stream to its caller, who closes it
		try (FileInputStream oStream = new FileInputStream(astrArgs[1])) {
			System.out.println("Vector: " + FileLoader.loadVectorFormFile(oStream));
		}
		
		// false gives one column vector per id, and true reshapes each id's values into a
		// symmetric square matrix.
		for (boolean bOmega : new boolean[] {false, true}) {
			System.out.println(bOmega ? "Omega matrices:" : "Column vectors:");
			for (Map.Entry<Integer,Matrix> oEntry : FileLoader.loadFileIntDoubleToMapIntMatrix(astrArgs[2], bOmega).entrySet()) {
				Matrix oMatrix = oEntry.getValue();
				System.out.println("  id " + oEntry.getKey() + ", " + oMatrix.getRowCount() + "x" + oMatrix.getColumnCount());
				for (int i = 0; i < oMatrix.getRowCount(); i++) {
					StringBuilder oRow = new StringBuilder("   ");
					for (int j = 0; j < oMatrix.getColumnCount(); j++)
						oRow.append(' ').append(oMatrix.getValue(i, j));
					System.out.println(oRow);
				}
			}
		}
	}
	
}
