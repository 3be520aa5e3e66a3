package com.misatec.lolc.util;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.gui.LogWindow;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 *  Utility class to embed various stream information to GUI and file log
 *  
 *  
 */
public class LolcLog {
	
	/**
	 * Created on the first getLog call.
	 */
	private static LolcLog log = null;
	private BufferedWriter writer;
	
	
	/**
	 * Never overwrites an existing log. It tries LolcCodeLog.txt, then LolcCodeLog.txt_2, _3 and
	 * so on until a name is free. On IOException the writer stays null, and write and close do
	 * nothing.
	 */
	public LolcLog(){
		try{
			int i = 2;
			File file = new File(Constants.STASH_PATH+Constants.LOG_FILE_NAME);
			while(file.exists()){
				file = new File(Constants.STASH_PATH+Constants.LOG_FILE_NAME+"_"+i);
				i++;
			}
			this.writer = new BufferedWriter(new FileWriter(file));
			
			
		}catch(IOException e){
			javaErr(e);
		}
	}
	
	public void write(String userName, String msg){
		// Time since server start, split into fields that are not zero-padded and wrap at 24
		// hours. For example, 3723004 ms prints as 1:2:3:4.
		long elapsedTime = System.currentTimeMillis() - GlobalEnvironment.getGlobalEnv().getServerAppStartTime();
		long milliSec, sec, min, hour;
		milliSec = elapsedTime % 1000;
		sec = (elapsedTime/1000) % 60;
		min = (elapsedTime/60000) % 60;
		hour = (elapsedTime/3600000) % 24;
		
		if (this.writer == null) return;
		try{
			// The writer buffers, so lines reach the file only on flush or close.
			this.writer.write(hour+":"+min+":"+sec+":"+milliSec+"\t\t---- "+userName+" ----\t\t"+msg+"\n");
		}catch(IOException e){
			javaErr(e);
		}
	}
	
	/**
	 * The next getLog call opens a new file.
	 */
	public void close(){
		log = null;
		if (this.writer == null) return;
		try{
			this.writer.close();
		}catch(IOException e){
			javaErr(e);
		}
	}
	
	public static LolcLog getLog(){
		if (log == null){
			log = new LolcLog();
		}
		return log;
	}
		
	/**
	 * info and err post to the Swing event thread, while warn logs on the calling thread.
	 */
	public static void info(final String msg){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LogWindow.getLogWindow().log(Color.DARK_GRAY, msg);
			}
		});
	}
	
	public static void warn(final String msg){
		LogWindow.getLogWindow().log(Color.GREEN,msg);
	}
	
	/**
	 * Goes to stderr only, never to the log window or file.
	 */
	public static void javaErr(Throwable t){
		t.printStackTrace();
	}
	
	public static void err(final String msg){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LogWindow.getLogWindow().log(Color.red, msg);
			}
		});
	}
	
	public static void err(String errMsg, Throwable t){
		err(errMsg+"\n"+t.toString());
	}
}
