package com.galmetor.extraction;

public class Test {

	public static void main(String[] args) {
		String fname = "MY_PBBANK_20060331_1QBK.txt";	// Test file name
		String name = fname.toUpperCase();	// Converts the file name to uppercase
		// Matched against the uppercased name, so ".txt" matches "TXT".
		String regex = "(MY|SG)_.+_[0-9]+_(10K|[0-9]Q)(GN|IR|BK)(-A[0-9])?\\.(TXT|HTML)";	// Regex pattern
		if(name.matches(regex)){	// Matches uppercase file name with pattern
			// Splits the original fname, so the tokens keep their original case. Any "-A1"-style
			// suffix is cut off by the split on "-".
			String[] temp = fname.split("\\.");	// Split file name to components
			String[] temp2 = temp[0].split("-");	// Split file name in to proper parts
			// For the test name the tokens are MY, PBBANK, 20060331 and 1QBK.
			String[] token = temp2[0].split("_");
			String country = token[0];	// Get specific components from file name
			String ticker = token[1];
			String date = token[2];
			String type = token[3];
			System.out.println(country);	// Output components
			System.out.println(ticker);
			System.out.println(date);
			System.out.println(type);
		}
	}
}
