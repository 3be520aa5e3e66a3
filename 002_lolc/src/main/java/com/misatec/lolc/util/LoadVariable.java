package com.misatec.lolc.util;

import com.misatec.lolc.language.LolcInterpreter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Internal Utility class to load code snippet from text file 
 * in the Lolc folder
 * 
 *
 */
public class LoadVariable {

	
	/**
	 * Evaluates startup.lolc line by line with one new interpreter, in file order. A missing file
	 * throws before any line runs.
	 */
	public static void loadFromFile() throws IOException{
		// open file input stream
		FileInputStream fis = new FileInputStream(new File(Constants.CODE_PATH+"startup.lolc"));
		DataInputStream dis = new DataInputStream(fis);
		BufferedReader br = new BufferedReader(new InputStreamReader(dis));
		
		LolcInterpreter interp = new LolcInterpreter();
		
		String code;
		
		// read each line and evaluate it
		while ((code = br.readLine()) != null){
			interp.eval(code);
		}
		
		br.close();
		dis.close();
		fis.close();
		
	}
	
	/**
	 * Returns as soon as the thread starts. Read and eval errors are only logged, never thrown to
	 * the caller.
	 */
	public static void loadTestVarFromFile() throws IOException{
		
		// open file input stream
		final FileInputStream fis = new FileInputStream(new File(Constants.TEST_FILE_PATH+"InfiniteLolcVar.lolc"));
		final DataInputStream dis = new DataInputStream(fis);
		final BufferedReader br = new BufferedReader(new InputStreamReader(dis));
		
		// read and evaluate each line in a background thread
		Thread t = new Thread(new Runnable(){
			
			String code;
			LolcInterpreter interp = new LolcInterpreter();
			
			public void run(){
				try{
					while ((code = br.readLine()) != null){
						interp.eval(code);
						// Paces evaluation at one line per 100 ms.
						Thread.sleep(100);
					}
					br.close();
					dis.close();
					fis.close();
				}catch(Throwable e){
					LolcLog.javaErr(e);
				}
					
			}});
	
		t.start();
	}
}
