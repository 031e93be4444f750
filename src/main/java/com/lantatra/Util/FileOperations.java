package com.lantatra.Util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileOperations {
	
	//
	//read a txt file in main package and return its content in a String
	//@param : package name
	//@param : Name of the File
	//@param : if you want debug
	//return : the file content : or null if failed 
	public String  read(String PackageName, String FileName, boolean debug)
	{
		// Reads /data/data/<package>/<name>.txt. Every line gets "\n" appended, so "a\nb" returns
		// "a\nb\n" and an empty file returns "". A missing file returns null.
		BufferedReader reader = null;
		try
		{
			String str;
			StringBuffer buf = new StringBuffer();
			String filePath = "/data/data/" + PackageName + "/"  + FileName + ".txt";
			reader = new BufferedReader(new FileReader(filePath));
			
			do 
			{
				str = reader.readLine();
				if(str != null)
				{
					buf.append(str + "\n");
				}
			}while(str != null);
			
			return buf.toString();
		}
		catch(IOException e)
		{
			
			if(debug) {e.printStackTrace();}
			return null;
		}
		finally
		{
			if(reader != null) {try {reader.close();} catch(IOException e) {}}
		}
	}
	
	//
	//create a txt file in main package
	//@param : package name
	//@param : Name of the File
	//@param : the Content to write to existing file, or a new one created
	//@param : if you want debug
	//return : true if success, or false if failed
	//
	public Boolean write(String PackageName,String FileName, String Content, boolean debug)
	{
		// Returns false instead of throwing on IOException.
		try
		{
			String filePath = "/data/data/" + PackageName + "/"  + FileName + ".txt";
			File file = new File(filePath);
			if(!file.exists())
			{
				file.createNewFile();
			}
			
			// FileWriter truncates, so existing content is replaced, not appended.
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(Content);
			bw.close();
			
			if(debug) {Log.i("FileOperations","write success");}
			return true;
		}
		catch(IOException e)
		{
			if(debug) {e.printStackTrace();}
			return false;
		}
	}
}
