package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.operation.AssignOp;
import com.misatec.lolc.language.symbol.LolcEnv;
import com.misatec.lolc.language.symbol.LolcToken;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.notation.NotationFile;
import com.misatec.lolc.notation.NotationStream;
import com.misatec.lolc.notation.util.NotationUtils;
import com.misatec.lolc.sound.BufferManager;
import com.misatec.lolc.sound.BufferedSound;
import com.misatec.lolc.sound.BufferedStream;
import com.misatec.lolc.util.Constants;
import com.misatec.lolc.util.LolcLog;

import java.io.File;
import java.util.LinkedList;

/**
 * Two forms: a variable form (name plus event list, metaType VARIABLE) and a file form (quoted
 * file name, metaType VALUE).
 */
public class PatternExpr extends Parameter {
	
	/* variable name! */
	private LolcToken name;
	
	/* sound or score file to open */
	private String fileName;
	
	public PatternExpr(){};
	
	public PatternExpr(String id, Expr expr)
	{
		exprType = ExprType.PATTERN;
		metaType = MetaType.VARIABLE;
		fileName = null;
		
		// The name is resolved against the symbol table when the node is built.
		name = LolcEnv.getSymbol(id); 
		this.expr = expr;
		next = null;
	}
	
	public PatternExpr(String soundFile)
	{
		exprType = ExprType.PATTERN;
		metaType = MetaType.VALUE;
		name = null;
		
		//strip out the quotes
		fileName = soundFile.substring(1, soundFile.length()-1);
		
		expr = null;
		next = null;
	}
	
	/**
	 * evaluates a pattern expression.
	 * 
	 * a value pattern expression loads a new stream from its file;
	 * a variable pattern expression fits its event list into a new
	 * instance of the variable's Stream.
	 */
	public static Stream eval(PatternExpr patternExpr)
	{
		// The constructor used decides the metaType and therefore the branch taken here.
		switch (patternExpr.getMetaType())
		{
		case VALUE:
			return createStreamFromFile(patternExpr);
		case VARIABLE:
			return createStream(patternExpr);
		default:
			LolcLog.err("No such metatype for pattern expression");
			return null;
		}
	}
	
	/**
	 * creates a copy of the variable's stream, buffered or notation, and fits
	 * the evaluated events into its pattern.
	 */
	private static Stream createStream(PatternExpr patternExpr)
	{
		Stream stream = null;
		Event[] events = null;
		
		/* expr should be a valid LolcToken */
		if (patternExpr.getID() != null)
		{
			/* variable does not exist */
			if (LolcVariable.get(patternExpr.getID().getName()) == null)
			{
				LolcLog.err("No variable named " + patternExpr.getID().getName() + " exists.");
				return null;
			}

			/* grab the events to include in the new pattern */
			if (patternExpr.getExpr() instanceof EventExprList)
				events = EventExprList.eval((EventExprList)patternExpr.getExpr());
			else
			{
				LolcLog.err("Invalid expression found in pattern expr");
				return null;
			}
			
			// If event evaluation failed, the method returns null. The failure was already logged.
			if (events != null)
			{
				/* get the old stream */
				Stream oldStream = LolcVariable.get(patternExpr.getID().getName());
				if (oldStream instanceof BufferedStream)
				{
					stream = BufferedStream.newBufferedStream(oldStream);
					// With more than one event, the new events are fitted into the existing
					// pattern. With zero or one, they replace it outright.
					if (stream.getPattern().size() > 1)
					{
						stream.setPattern(PatternOp.fitPattern(stream.getPattern().getEvents(), events));
					}
					else
						stream.setPattern( new Pattern(events) );
					
				}
				else //notation stream
				{
					// Any stream that is not a BufferedStream is treated as a notation stream.
					stream = new NotationStream(oldStream);
					stream.setPattern(PatternOp.fitNotationPattern(stream.getPattern(), events));
				}
				/* set the variable name to the stream we create*/
				stream.setVarName(patternExpr.getID().getName());
			}
		}
		else
		{
			LolcLog.err("Invalid pattern expression");
			return null;
		}
		return stream;
	}
	
	/*
	 * finds the file, and creates a new notation stream for score files
	 * or a buffered stream for sound files.
	 */
	private static Stream createStreamFromFile(PatternExpr patternExpr)
	{
		Stream stream = null;
		
		if (patternExpr.getFileName() != null)
		{
			// The path is checked before any File is built.
			if (AssignOp.isValidPathName(patternExpr.getFileName()))
			{
				/* get the info from the file */
				File f;
				// Absolute paths are used as given. Relative score files resolve under SCORE_PATH,
				// and all other relative files under SOUND_PATH.
				if (AssignOp.isAbsolutePath(patternExpr.getFileName()))
				{
					f = new File(patternExpr.getFileName());
				}
				else if (NotationUtils.isScoreFile(patternExpr.getFileName()))
				{
					f = new File(Constants.SCORE_PATH + patternExpr.getFileName());
				}
				else
				{
					f = new File(Constants.SOUND_PATH + patternExpr.getFileName());
				}
				// A missing file logs and returns null.
				if (f.exists())
				{
					if (NotationUtils.isScoreFile(f))
					{
						LinkedList<NotationFile> sound = new LinkedList<NotationFile>();
						// A server never loads the file. It only records the name as a sound path
						// on an empty stream.
						if (!LocalEnvironment.getLocalEnv().isServer())
						{
							NotationFile file = new NotationFile(f.getPath());
							if (!file.soundExists())
							{
								LolcLog.err(patternExpr.getFileName() + " <Cannot read the score>");
								return null;
							}
							sound.add(file);
							stream = new NotationStream(sound);
						}
						else
						{
							stream = new NotationStream(new LinkedList<NotationFile>());
							String[] path = {patternExpr.getFileName()};
							stream.setSoundPaths(path);
						}
					}
					else
					{
						LinkedList<BufferedSound> sound = new LinkedList<BufferedSound>();
						if (!LocalEnvironment.getLocalEnv().isServer())
						{
							sound.add(BufferedSound.createBufferedSound(f.getPath()));
							stream = BufferedStream.newBufferedStream(sound);
						}
						else
						{
							stream = BufferedStream.newBufferedStream(new LinkedList<BufferedSound>());
							String[] path = {patternExpr.getFileName()};
							stream.setSoundPaths(path);
						}
							
						/* if this is a server, we don't need to hold the buffers in memory */
						if (!LocalEnvironment.getLocalEnv().isServer())
							BufferManager.putBuffer(patternExpr.getFileName(), stream.getSound(0).getBuffer());
					}
				}
				else
					LolcLog.err(patternExpr.getFileName() + " <No such sound file>");
			}
			else
			{
				LolcLog.err("Path name contains illegal character.");
				return null;
			}
		}
		else
		{
			LolcLog.err("File name is null");
			return null;
		}
		return stream;
	}
	
	@Override
	public LolcToken getID() {
		return name;
	}
	public void setID(LolcToken name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
}
