package zendalia.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class tries to simplify how semicolon-separated files are loaded
 *           
 */
public class FileLoader {
	
	/**
	 * Loads a * ; * file into a Map
	 * 
	 * @param strFilename The name of the file containing the id and code to link
	 * @param oMap The map to be populated
	 * @param bKeyIsString If true, the code will be the key of the map. If false, the id will be the key
	 */
	
	public static void loadFileIntString(String strFilename, Map oMap, boolean bKeyIsString) throws Exception {
		BufferedReader in = null;
		String str;
		// The map is cleared before reading, so if a line fails partway the caller keeps only the
		// entries from earlier lines.
		oMap.clear();
		try {
			in = new BufferedReader(new FileReader(strFilename));
			for (str = in.readLine(); (str != null); str = in.readLine()) {
				// Only a "#" in the first column marks a comment; an indented "#" line is parsed
				// and fails.
				if ((str.startsWith("#")) || (str.trim().length() == 0))
					continue;
				String token1 = null;
				try {
					// StringTokenizer skips empty fields, so "5;;abc" gives code "abc"; fields
					// after the second are ignored.
					StringTokenizer tkz = new StringTokenizer(str, ";");
					token1 = tkz.nextToken();
					// Integer.parseInt does not trim, so " 5;abc" throws NumberFormatException.
					int id = Integer.parseInt(token1);
					
			        String strCode = tkz.nextToken();
			        						        
			        // Remove useless double quote
			        strCode = strCode.replace("\"", "");
					
					// A duplicate key replaces the earlier entry, so the last line wins.
					if (bKeyIsString) 
						oMap.put(strCode, new Integer(id)); 
					else
						oMap.put(new Integer(id), strCode); 
					
				} catch (NumberFormatException e) {
					System.out.println("FileLoader.loadFileIntString() : First element should be an integer: " + token1);
					// The exception is rethrown unchanged; the outer handler prints a second
					// message and rethrows it again.
					throw e;
				} catch (NoSuchElementException e) {
					System.out.println("FileLoader.loadFileIntString() : Line does not contain two elements: " + str);
					throw e;
				}
			}
		} catch (Exception e) {
			System.out.println("FileLoader.loadFileIntString() : Unable to read table");
			throw e;
		}
		finally {
			if (in != null)
				in.close();
		}
	}
	
	/**
	 * Loads a * file into a vector
	 * 
	 * @param is The stream containing values 
	 * @return Vector with values of file
	 */
	
	public static Vector<Double> loadVectorFormFile(InputStream is) throws Exception {
		BufferedReader in;
		String str;
		Vector<Double> beta = new Vector<Double>();
		
		try {
			in = new BufferedReader(new InputStreamReader(is));
			for (str = in.readLine(); (str != null); str = in.readLine()) {
				if ((str.startsWith("#")) || (str.trim().length() == 0))
					continue;
				String token1 = null;
				try {
					StringTokenizer tkz = new StringTokenizer(str, ";");
					// Only the first field is used and values keep file order; Double.parseDouble
					// trims, so " 1.5;x" gives 1.5.
					token1 = tkz.nextToken();
					double parameter = Double.parseDouble(token1);
					beta.add(parameter);
				} catch (NumberFormatException e) {
					System.out.println("FileLoader.loadVectorFormFile() : Element should be an double: " + token1);
					throw e;
				} catch (NoSuchElementException e) {
					System.out.println("FileLoader.loadVectorFormFile() : Line does not contain an element: " + str);
					throw e;
				}
			}
		} catch (Exception e) {
			System.out.println("FileLoader.loadVectorFormFile() : Unable to read table");
			throw e;
		}
		
		return beta;
	}
	
	/**
	 * Loads a * ; * file into a Map containing Matrices
	 * 
	 * The first column of the file must be an Integer so we can differentiate the different Matrices to load.
	 * 
	 * @param strFilename The name of the file containing the id and value to link
	 * @param omegaMatrix if true, create an omega variance-covariance matrix, if false create a regular matrix
	 * @return Map of the matrices by id
	 */
	public static Map<Integer,Matrix> loadFileIntDoubleToMapIntMatrix(String strFilename, boolean omegaMatrix ) throws Exception {
		BufferedReader in = null;
		String str;
		Map<Integer,Matrix> oFinalMap = new TreeMap<Integer,Matrix>();
		Map<Integer,Vector<Double>> oMap = new TreeMap<Integer,Vector<Double>>();
		try {
			in = new BufferedReader(new FileReader(strFilename));
			for (str = in.readLine(); (str != null); str = in.readLine()) {
				if ((str.startsWith("#")) || (str.trim().length() == 0))
					continue;
				String token1 = null;
				String token2 = null;
				// There is no per-line handler here, so a bad or one-field line only reports
				// "Unable to read table".
				StringTokenizer tkz = new StringTokenizer(str, ";");
				token1 = tkz.nextToken();
				int modelVersion = Integer.parseInt(token1);
				token2 = tkz.nextToken();
				double modelParm = Double.parseDouble(token2);
				
				// Values are grouped by the first column in file order, e.g. lines "1;0.2",
				// "2;0.7", "1;0.4" give id 1 -> [0.2, 0.4] and id 2 -> [0.7].
				Vector<Double> oVectorTmp = oMap.get(modelVersion); 
				if (oVectorTmp ==null) {
					oVectorTmp = new Vector<Double>();
					oMap.put(modelVersion,oVectorTmp);
				}
				oVectorTmp.add(new Double(modelParm));
			}
			
			Iterator<Integer> i = oMap.keySet().iterator();
			while (i.hasNext()) {
				int modelVersion = i.next();
				
				Matrix oMatTmp;
				if (omegaMatrix) {
					oMatTmp = new Matrix( oMap.get(modelVersion)).squareSym();
				} else {
					oMatTmp = new Matrix(oMap.get(modelVersion));
				}
				oFinalMap.put(modelVersion,oMatTmp);
			}
			return oFinalMap;
		} catch (Exception e) {
			System.out.println("FileLoader.loadFileIntDoubleToMapIntMatrix() : Unable to read table");
			throw e;
		}
		finally {
			if (in != null)
				in.close();
		}
	}
	
}
