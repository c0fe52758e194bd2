/*
 * Tests FileLoader's three loaders on small files written into a temporary folder, pinning down
 * the file format they accept. Lines starting with '#' are skipped, fields are split on ';',
 * quotes around a code are dropped and extra fields are ignored. The tests cover both keying
 * directions of the id/code map and the grouping of values by id into column vectors or symmetric
 * matrices. They also check which exception each kind of bad line raises and what the map holds
 * after a failure.
 */
package zendalia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLoaderTest {
	
	/**
	 * JUnit makes a new folder for each test and deletes it afterwards, so files never leak
	 * between tests.
	 */
	@Rule
	public TemporaryFolder oFolder = new TemporaryFolder();
	
	/**
	 * Each argument becomes one line of a new file; the path is returned because the loaders take
	 * a file name.
	 */
	private String write(String... astrLines) throws Exception {
		File oFile = oFolder.newFile();
		Files.write(oFile.toPath(), Arrays.asList(astrLines));
		return oFile.getPath();
	}
	
	@Test
	public void loadsIdCodeMapKeyedEitherWay() throws Exception {
		String strFilename = write("# id;code", "1;\"AB\"", "2;CD;ignored");
		Map oMap = new TreeMap();
		FileLoader.loadFileIntString(strFilename, oMap, true);
		assertEquals("{AB=1, CD=2}", oMap.toString());
		FileLoader.loadFileIntString(strFilename, oMap, false);
		assertEquals("{1=AB, 2=CD}", oMap.toString());
	}
	
	@Test
	public void loadsFirstFieldOfEachLineIntoVector() throws Exception {
		// The '#' line and the blank line add nothing, and only the field before ';' is kept,
		// giving three values.
		String strFilename = write("# beta", "0.5", "", "-1.25;intercept", "2");
		assertEquals(Arrays.asList(0.5, -1.25, 2.0), FileLoader.loadVectorFormFile(new FileInputStream(strFilename)));
	}
	
	@Test
	public void loadsColumnVectorsAndOmegaMatricesById() throws Exception {
		// Lines for ids 1 and 2 are interleaved; each id keeps its own values in file order.
		String strFilename = write("# id;value", "1;1", "2;0.7", "1;2", "1;3", "1;4", "1;5", "1;6");
		Map<Integer,Matrix> oVectors = FileLoader.loadFileIntDoubleToMapIntMatrix(strFilename, false);
		// The ids are expected back in ascending order.
		assertEquals(Arrays.asList(1, 2), Arrays.asList(oVectors.keySet().toArray()));
		assertMatrix(oVectors.get(1), new double[][] {{1}, {2}, {3}, {4}, {5}, {6}});
		assertMatrix(oVectors.get(2), new double[][] {{0.7}});
		
		Map<Integer,Matrix> oOmegas = FileLoader.loadFileIntDoubleToMapIntMatrix(strFilename, true);
		// The six values of id 1 fill the lower triangle (1,1)=1, (2,1)=2, (2,2)=3, (3,1)=4,
		// (3,2)=5, (3,3)=6, and mirroring gives this 3x3 matrix.
		assertMatrix(oOmegas.get(1), new double[][] {{1, 2, 4}, {2, 3, 5}, {4, 5, 6}});
		assertMatrix(oOmegas.get(2), new double[][] {{0.7}});
	}
	
	private static void assertMatrix(Matrix oMatrix, double[][] aadExpected) {
		assertEquals(aadExpected.length, oMatrix.getRowCount());
		// The column count is taken from the first expected row only, so all rows must have the
		// same length.
		assertEquals(aadExpected[0].length, oMatrix.getColumnCount());
		for (int i = 0; i < aadExpected.length; i++)
			for (int j = 0; j < aadExpected[i].length; j++)
				assertEquals(aadExpected[i][j], oMatrix.getValue(i, j), 0);
	}
	
	@Test
	public void failingIdCodeLineKeepsOnlyEarlierEntries() throws Exception {
		Map oMap = new HashMap();
		// The stale entry must be gone afterwards, so the loader is expected to empty the map
		// before it reads.
		oMap.put("stale", 9);
		String strFilename = write("1;AB", " 2;CD", "3;EF");
		assertThrows(NumberFormatException.class, () -> FileLoader.loadFileIntString(strFilename, oMap, true));
		assertEquals("{AB=1}", oMap.toString());
		
		String strOneField = write("1;AB", "2");
		// A line with no second field raises NoSuchElementException rather than being skipped.
		assertThrows(NoSuchElementException.class, () -> FileLoader.loadFileIntString(strOneField, oMap, false));
		assertEquals("{1=AB}", oMap.toString());
	}
	
	@Test
	public void vectorValueThatIsNotDoubleThrows() throws Exception {
		String strFilename = write("0.5", "abc");
		assertThrows(NumberFormatException.class, () -> FileLoader.loadVectorFormFile(new FileInputStream(strFilename)));
	}
	
	@Test
	public void badMatrixLinesThrow() throws Exception {
		assertThrows(NumberFormatException.class, () -> FileLoader.loadFileIntDoubleToMapIntMatrix(write("x;0.5"), false));
		assertThrows(NoSuchElementException.class, () -> FileLoader.loadFileIntDoubleToMapIntMatrix(write("1;0.5", "2"), false));
		IllegalStateException e = assertThrows(IllegalStateException.class,
				() -> FileLoader.loadFileIntDoubleToMapIntMatrix(write("1;0.4", "1;0.1", "2;0.7"), true));
		// This pins Matrix's exact message text, so changing that message breaks this test.
		assertEquals("Matrix.squareSym() : 2 values cannot fill the lower triangle of a square matrix", e.getMessage());
	}
	
}
