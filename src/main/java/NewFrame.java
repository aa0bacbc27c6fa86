/*
 * Runs a Swing exercise window that poses word problems solved by one addition or one subtraction,
 * takes the answer from numbered buttons, and keeps per-type success counts in a per-user text
 * file. The constructor builds and scales every component once against a 1366 x 768 design grid
 * and then shows the choice screen. playb, againb or a history circle leads through imagesrun,
 * which picks a problem type, draws random numbers and writes the sentence. The ending thread then
 * scores each answer and rewrites the history file. Help and sketch modes run in Runnable threads
 * that place images, play sounds and toggle buttons, sharing the frame's fields theproblem,
 * thenum, thestep, postowrite, tosketch and tohelp. The per-type arrays tries, successes and
 * probabilitycorrect are indexed by type 1 to 8, and index 0 is not used.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

/**
 * Acts as the ActionListener of every button it creates, and actionPerformed tells them apart by
 * event source. Clickable labels are handled by the inner theMouseListener. Work that sleeps
 * (spoken instructions, help steps, sketch setup, scoring) runs in inner Runnable classes on new
 * threads.
 */
class NewFrame extends JFrame implements ActionListener {
	public final static String APP_ID = "Gproblems1";
	/**
	 * Shared HistoryData behind readHistoryFile, writeHistoryFile, readhistory and
	 * definetheproblemnum. Its reads fill the outer tries and successes arrays, and its writes
	 * save them as one "tries,successes" line per problem type.
	 */
	public final HistoryData history = new HistoryData();
	//loader arguments
	private final int level;
	/**
	 * The six loader values are read once from system properties in the constructor. They are
	 * handed back unchanged to AppLauncher.returnToEnLoaderAndExit on exit or window close. userId
	 * also selects the history file name.
	 */
	private final int case1;
	private final int page;
	private final int choice;
	private final int fromwhereLoader;
	private final int userId;
	//end of loader arguments
	 String filenameSt;
	/**
	 * Scale factors from the 1366 x 768 design grid to real window pixels, set by adjustscreen.
	 * Every coordinate and size in this class is given in design units and passes through
	 * findtheposition or findIconsizes, which multiply by these.
	 */
	float xpixel, ypixel;
	/**
	 * xpos, ypos, xwidth and yheight are the outputs of findtheposition; xIconWidth and
	 * yIconHeight are the outputs of findIconsizes. Each caller reads them right after the call,
	 * because the next call overwrites them.
	 */
	int fontSize, xpos, ypos, xwidth, yheight, xIconWidth, yIconHeight;
	int xhelp, yhelp, xhelpinitial, yhelpinitial, helpwidth, helpheight;
	/**
	 * Sizes scaled once in the constructor. answerwidth and answerheight size the numbered box
	 * icons directly instead of going through findIconsizes.
	 */
	int answerwidth, answerheight, xanswer[], yanswer[];
	/**
	 * Window size chosen by adjustscreen. screenForChoices splits it in two halves, and
	 * screenForPlay covers it with wall and floor.
	 */
	int screenW, screenH;
	float ratio;
	
	public void readHistoryFile(){history.readhistoryfile();}
	public void writeHistoryFile(int endtype){history.writehistoryfile(endtype);}
	/**
	 * Counts per problem type 1 to 8. tries grows on every answer given, wrong ones included.
	 * successes grows only on a right answer given without help. Both are loaded from and saved to
	 * the history file.
	 */
	int tries[] = new int[9],successes[] = new int[9];
	/**
	 * successes divided by tries per type, or 2 when the type has no tries yet. The value 2 lies
	 * outside the real range 0..1, so definetheproblemnum can test for it.
	 */
	float probabilitycorrect[] = new float[9];
	/**
	 * Lottery filled by definetheproblemnum: slots 1 to k hold type numbers, each type repeated by
	 * its weight. A type takes at most 12 + 9 slots, or exactly 15, so eight types need at most
	 * 168 of the 400 usable slots.
	 */
	int numbertochoice[] = new int[401];
	/**
	 * Word pieces that the token lists in probleminstructions point at. definelines fills the
	 * fixed words, and writeproblem fills 101 to 103 with the current numbers before the text is
	 * built.
	 */
	String theword[] = new String[150];
	int probleminstructions[][] = new int[51][31];
	int thetype[] = new int[51], linesofproblem[] = new int[51];
	int newline[][] = new int[51][4];
	/**
	 * theproblem is the current type 1 to 8. thenum[1] and thenum[2] are its two operands, and
	 * thenum[3] is fixed at 2 by defineproblems. typeofproblem copies thetype[theproblem].
	 */
	int theproblem, typeofproblem, answerofproblem, thenum[], theoperation[];
	/**
	 * previousproblem, previousnum1 and previousnum2 stop imagesrun from posing the same type with
	 * the same numbers twice in a row. previousproblem1 and previousproblem2 remember the last two
	 * types, which definetheproblemnum refuses to draw.
	 */
	int previousproblem, previousnum1, previousnum2, previousproblem1, previousproblem2;
	int xbase, ybase, basewidth, baseheight;
	/**
	 * siraofanswer[1..4] receives a random order of 1 to 4 from definesiraofanswers.
	 */
	int siraofanswer[] = new int[5], namenum;
	/**
	 * postowrite is the slot the next number button writes into: 1 is the answer box, and 2 and 3
	 * are the first and second operand boxes of the sketch. posofoperation becomes 1 after the
	 * operator circle is clicked, which enables the plus and minus choices.
	 */
	int thesex, postowrite, posofoperation, thepro, periptosi;
	/**
	 * theAnswer is the last number pressed, and theRezult is the correct result computed by
	 * definenumbers. The ending thread compares them.
	 */
	int theRezult, theAnswer, money[];
	/**
	 * numberofLabel[1] and [2] hold the numbers typed into the two operand boxes, with 0 meaning
	 * empty. findifitiswrong checks them against thenum.
	 */
	int xofLabel[], numberofLabel[], operationofLabel[];
	/**
	 * allfita1 and allfita2 count the images currently placed in the first and second box while
	 * sketching. thestep is the help step, advanced by the gob button. theinstruction picks the
	 * recording that giveinstructions plays.
	 */
	int thegivenoperation, allfita1, allfita2, theinstruction, thestep, Level;
	/**
	 * 1 on the choice screen and 2 while a problem is shown. The window-close handler only reacts
	 * to these two values.
	 */
	int fromwhere;
	String operationoffirstlabel;

	JButton playb, exitb, homeb, helpb, againb;
	JButton instructions1b, instructions2b, instructions3b, instructions4b, instructions5b, instructions6b, instructions7b, instructions8b;
	JButton gob, sketchb, historyb, newhistoryb;
	JButton button[];
	ImageIcon blueIcon, lightblueIcon, IconY[], byeIcon, playIcon, sketchIcon, homeIcon, helpIcon, againIcon, instructionsIcon, textlabelIcon, answerlabelIcon, histanswerlabelIcon;
	ImageIcon numberRIcon, numberGIcon, numberWIcon, explainIcon, circleGIcon, circleWIcon, circleRIcon, speakingIcon, notspeakingIcon, circledotIcon, circleW1Icon, baseIcon, buttonIcon, answerbaseIcon, plusIcon, minusIcon, timesIcon, divideIcon, equalIcon, anthodoxi1Icon, anthodoxi2aIcon, anthodoxi2bIcon, fitoIcon[], fito2Icon, twoeuroIcon, oneeuroIcon, buttonPanelIcon;
	ImageIcon pinakasIcon, goIcon;
	JLabel textLabel, histanswerLabel[], histtextanswerLabel[], numberLabel[], textnumberLabel[], operationLabel[], equalLabel, explainLabel;
	JPanel explainPanel;
	JLabel gotextLabel, infoLabel, waitLabel, numsuccessLabel[], linetextLabel[], speakingLabel, notspeakingLabel, circle1Label, circle2Label, circleaLabel[], circlebLabel[], anthodoxiLabel[], fitoLabel[], fito2Label[], baseLabel, oppLabel, wordfitoLabel, baseanswerLabel, answerbaseLabel, tittle1baseLabel, tittle2baseLabel, textanswerbaseLabel, pinakasLabel;
	JPanel historyPanel, infoPanel, successPanel[], triesPanel[], numsuccessPanel[], backgroundPanel;
	JLabel wallPanelLabel, floorPanelLabel, buttonPanel;
	/**
	 * Text written into each slot, or "" when the slot is empty. imagesrun resets entries 0 to 9,
	 * and changeallLabelscolor tests them.
	 */
	String stofposition[] = new String[10];
	/**
	 * Set once help is opened for the current problem, so a right answer given afterwards is not
	 * counted as a success.
	 */
	boolean hastakenhelp;
	/**
	 * firsttime and sketchfirsttime make the introductions for play and sketch play only once.
	 * again tells imagesrun to keep the current type. iswrong[slot] marks the slots shown in red.
	 */
	boolean answerisgiven, exit, firsttime, sketchfirsttime, iswritteninfile, again, iswrong[] = new boolean[10], operationiswritten;
	/**
	 * isok is rebuilt on every findifitiswrong call. tosketch and tohelp say which mode is active;
	 * they gate label clicks and decide which buttons are re-enabled. fromhistory marks a type
	 * picked from the history list. withsound is switched by the two circle labels.
	 */
	boolean isok[], tosketch, tohelp, fromhistory, withsound;

	/**
	 * Scanner set by HistoryData.openfileRead and read by readRecords. It lives on the frame, so a
	 * reader opened by one HistoryData instance can be read and closed through another.
	 */
	Scanner input;
	/**
	 * Builds the whole window once. adjustscreen has to run before any size is computed, since
	 * xpixel and ypixel are zero until then. Each icon must be scaled right after the
	 * findIconsizes call that sets its size.
	 */
	public NewFrame() {
		// A missing property falls back to "0". A value that is not an integer makes
		// Integer.parseInt throw NumberFormatException, and the frame is not built.
		this.level = Integer.parseInt(System.getProperty("lvl", "0"));
		this.case1 = Integer.parseInt(System.getProperty("case", "0"));
		this.page = Integer.parseInt(System.getProperty("page", "0"));
		this.choice = Integer.parseInt(System.getProperty("choice", "0"));
		this.fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
		this.userId = Integer.parseInt(System.getProperty("usr", "0"));
		// For usr=7 this is "GData1/history7.txt". HistoryData adds the prefix "Files/" and
		// resolves the path through DataPaths.getDataFile.
		this.filenameSt="GData1/history"+Integer.toString(this.userId)+".txt";
		fromwhere=1;
		// Closing the window does nothing by itself. The listener below passes the loader values
		// back to AppLauncher, and any exception from that call is swallowed, so the window then
		// stays open.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent windowEvent){
				// Both known screens make the same call. Any other fromwhere value leaves the
				// close request without effect.
				switch(fromwhere){
					case 1:{
						try{AppLauncher.returnToEnLoaderAndExit(Gproblems1.class, level, case1, page, choice, fromwhereLoader, userId);
						}catch(Exception ex){}
						break;
					}
					case 2:{
						try{AppLauncher.returnToEnLoaderAndExit(Gproblems1.class, level, case1, page, choice, fromwhereLoader, userId);
						}catch(Exception ex){}
						break;
					}
				}
			}
		});
		// Start-up state: no problem picked from history yet, and the introductions for play and
		// sketch not yet spoken.
		fromhistory = false;
		firsttime = true;
		sketchfirsttime = true;
		// Design aspect ratio, height over width, about 0.5622. adjustscreen assigns the same
		// value again.
		ratio = (float) 768 / 1366;
		adjustscreen();
		thenum = new int[5];
		theoperation = new int[3];
		xofLabel = new int[11];
		numberofLabel = new int[6];
		operationofLabel = new int[3];

		// Fixed help and answer-box geometry in window pixels. With xpixel about 1.4056,
		// xhelpinitial is (int)(1270 * 1.4056) = 1785.
		xhelpinitial = (int) (1270 * xpixel);
		yhelpinitial = (int) (10 * ypixel);
		helpwidth = (int) (40 * xpixel);
		helpheight = (int) (40 * ypixel);
		answerwidth = (int) (150 * xpixel);
		answerheight = (int) (75 * ypixel);
		xbase = (int) (570 * xpixel);
		ybase = (int) (600 * ypixel);
		basewidth = (int) (250 * xpixel);
		baseheight = (int) (75 * ypixel);

		// With a null layout every component needs explicit bounds. Each one is added below and
		// then placed, or parked off-screen, through setBounds.
		setSize(screenW, screenH);
		setLayout(null);
		setVisible(true);

		// The two background images are scaled to 1400 x 800 design units, a little larger than
		// the 1366 x 768 grid.
		findIconsizes(1400, 800);
		blueIcon = new ImageIcon(new ImageIcon(
				"Files/Pic/blue.gif").getImage().getScaledInstance(xIconWidth,
				yIconHeight, Image.SCALE_SMOOTH));
		lightblueIcon = new ImageIcon(new ImageIcon(
				"Files/Pic/lightblue.gif").getImage().getScaledInstance(
				xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		// Each findIconsizes call fixes the size used by the icons scaled after it, up to the next
		// call. Keep that pairing when adding or moving icons.
		findIconsizes(65, 55);
		helpIcon = new ImageIcon(new ImageIcon(
				"Files/Pic/teacherb.gif").getImage().getScaledInstance(xIconWidth,
				yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(65, 55);
		againIcon = new ImageIcon(new ImageIcon("Files/Pic/again.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(65, 55);
		byeIcon = new ImageIcon(new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		playIcon = new ImageIcon(new ImageIcon("Files/Pic/play.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		homeIcon = new ImageIcon(new ImageIcon("Files/Pic/home.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(65, 55);
		instructionsIcon = new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		sketchIcon = new ImageIcon(new ImageIcon("Files/Pic/sketch.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(45, 40);
		goIcon = new ImageIcon(new ImageIcon("Files/Pic/go.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(800, 120);
		textlabelIcon = new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(80, 40);
		histanswerlabelIcon = new ImageIcon(new ImageIcon("Files/Pic/answerlabel.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		// answerlabelIcon and the three number-box icons below use answerwidth x answerheight (150
		// x 75 design units). They do not use the size from the surrounding findIconsizes calls.
		answerlabelIcon = new ImageIcon(new ImageIcon("Files/Pic/answerlabel.gif").getImage().getScaledInstance(answerwidth, answerheight, Image.SCALE_SMOOTH));
		findIconsizes(70, 50);
		numberRIcon = new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(answerwidth, answerheight, Image.SCALE_SMOOTH));
		numberWIcon = new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(answerwidth, answerheight, Image.SCALE_SMOOTH));
		numberGIcon = new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(answerwidth, answerheight, Image.SCALE_SMOOTH));

		// baseIcon uses basewidth x baseheight from the constructor instead.
		baseIcon = new ImageIcon(new ImageIcon("Files/Pic/base.gif").getImage().getScaledInstance(basewidth, baseheight, Image.SCALE_SMOOTH));
		findIconsizes(50, 50);
		speakingIcon = new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		notspeakingIcon = new ImageIcon(new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(30, 30);
		circleW1Icon = new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		circledotIcon = new ImageIcon(new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(45, 37);
		circleWIcon = new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		circleGIcon = new ImageIcon(new ImageIcon("Files/Pic/circleG.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		circleRIcon = new ImageIcon(new ImageIcon("Files/Pic/circleR.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(54, 40);
		buttonIcon = new ImageIcon(new ImageIcon("Files/Pic/button.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(600, 80);
		answerbaseIcon = new ImageIcon(new ImageIcon("Files/Pic/magenta.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(600, 160);
		anthodoxi1Icon = new ImageIcon(new ImageIcon("Files/Pic2/brown.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(400, 120);
		anthodoxi2aIcon = new ImageIcon(new ImageIcon("Files/Pic2/grizo.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		anthodoxi2bIcon = new ImageIcon(new ImageIcon("Files/Pic2/brown.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		// fitoIcon[i], for i = 10 down to 3, is fito.gif at width 350 / i design units, e.g. 50
		// for i = 7, so i images side by side span about 350 units. Indices 0 to 2 stay null.
		// Callers index it by the number of images in the box, which is 3 to 10 for problems 1 to
		// 3.
		fitoIcon = new ImageIcon[11];
		for (int i = 10; i > 2; i--) {
			findIconsizes(350 / i, 70);
			fitoIcon[i] = new ImageIcon(new ImageIcon("Files/Pic2/fito.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		}
		// fito2Icon is the fixed 30 x 50 image used for problems 4 to 8, whose rows space images
		// 35 units apart.
		findIconsizes(30, 50);
		fito2Icon = new ImageIcon(new ImageIcon("Files/Pic2/fito.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(52, 52);
		twoeuroIcon = new ImageIcon(new ImageIcon("Files/Pic2/twoeuro.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(44, 44);
		oneeuroIcon = new ImageIcon(new ImageIcon("Files/Pic2/oneeuro.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(615, 95);
		buttonPanelIcon = new ImageIcon(new ImageIcon("Files/Pic/buttonpanel.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(800, 160);
		pinakasIcon = new ImageIcon(new ImageIcon("Files/Pic/lightgray.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(45, 37);
		plusIcon = new ImageIcon(new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		minusIcon = new ImageIcon(new ImageIcon("Files/Pic/minus.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		timesIcon = new ImageIcon(new ImageIcon("Files/Pic/times.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		divideIcon = new ImageIcon(new ImageIcon("Files/Pic/div.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		equalIcon = new ImageIcon(new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		// IconY[1..20] are the faces of the number buttons, loaded from numberY1.gif to
		// numberY20.gif. Index 0 stays null.
		IconY = new ImageIcon[21];
		findIconsizes(54, 40);

		for (int i = 1; i < 21; i++) {
			String numString = Integer.toString(i);
			String filenameString = "Files/Pic/numberY" + numString + ".gif";
			findIconsizes(54, 40);
			IconY[i] = new ImageIcon(new ImageIcon(filenameString).getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		}

		playb = new JButton(playIcon);
		sketchb = new JButton(sketchIcon);
		exitb = new JButton(byeIcon);
		homeb = new JButton(homeIcon);

		// This local fontSize shadows the field of the same name. Every font size below is scaled
		// by xpixel, e.g. 18 * 1.4056 gives 25.
		int fontSize = (int) (18 * xpixel);
		historyb = new JButton("HISTORY");
		historyb.setFont(new Font("Serif", Font.PLAIN, fontSize));
		historyb.setForeground(Color.blue);
		historyb.addActionListener(this);
		newhistoryb = new JButton("CLEAR HISTORY");
		newhistoryb.setFont(new Font("Serif", Font.PLAIN, fontSize));
		newhistoryb.addActionListener(this);
		newhistoryb.setForeground(Color.blue);

		instructions1b = new JButton(instructionsIcon);
		instructions2b = new JButton(instructionsIcon);
		instructions3b = new JButton(instructionsIcon);
		instructions4b = new JButton(instructionsIcon);
		instructions5b = new JButton(instructionsIcon);
		instructions6b = new JButton(instructionsIcon);
		instructions7b = new JButton(instructionsIcon);
		instructions8b = new JButton(instructionsIcon);
		gob = new JButton(goIcon);

		// Twenty number buttons are created, added and given this listener. writeproblem places
		// only buttons 1 to 10, and actionPerformed reacts only to those; the rest keep zero or
		// off-screen bounds.
		button = new JButton[21];
		for (int i = 1; i < 21; i++) {
			button[i] = new JButton(IconY[i]);
		}

		speakingLabel = new JLabel(speakingIcon);
		notspeakingLabel = new JLabel(notspeakingIcon);
		circle2Label = new JLabel(circleW1Icon);
		// Sound starts on, matching the dot icon on circle1Label.
		withsound = true;
		circle1Label = new JLabel(circledotIcon);

		numsuccessPanel = new JPanel[9];
		numsuccessLabel = new JLabel[9];
		successPanel = new JPanel[9];
		triesPanel = new JPanel[9];

		// One history row per type. numsuccessPanel and numsuccessLabel show "successes / tries",
		// triesPanel is the full-width bar, and successPanel is the green part that displayHistory
		// lays over it.
		for (int i = 1; i < 9; i++) {
			numsuccessPanel[i] = new JPanel();
			numsuccessPanel[i].setSize((int) (150 * xpixel), (int) (50 * ypixel));
			numsuccessLabel[i] = new JLabel();
			numsuccessPanel[i].setBackground(Color.yellow);

			successPanel[i] = new JPanel();
			triesPanel[i] = new JPanel();
			triesPanel[i].setSize((int) (350 * xpixel),(int) (50 * ypixel));
			successPanel[i].setSize((int) (350 * xpixel),(int) (50 * ypixel));
			successPanel[i].setBackground(Color.green);
			triesPanel[i].setBackground(Color.yellow);
		}

		helpb = new JButton(helpIcon);
		againb = new JButton(againIcon);
		backgroundPanel = new JPanel();
		historyPanel = new JPanel();
		wallPanelLabel = new JLabel(lightblueIcon);
		floorPanelLabel = new JLabel(blueIcon);

		textLabel = new JLabel(textlabelIcon);

		// histanswerLabel and histtextanswerLabel form the type-name boxes at the start of each
		// history row.
		histanswerLabel = new JLabel[9];
		for (int i = 1; i < 9; i++) {
			histanswerLabel[i] = new JLabel(histanswerlabelIcon);
		}
		histtextanswerLabel = new JLabel[9];
		fontSize = (int) (20 * xpixel);

		for (int i = 1; i < 9; i++) {
			histtextanswerLabel[i] = new JLabel();
			histtextanswerLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
			histtextanswerLabel[i].setForeground(Color.blue);
			histtextanswerLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
			histtextanswerLabel[i].setVerticalAlignment(SwingConstants.CENTER);
		}

		fontSize = (int) (30 * xpixel);
		baseLabel = new JLabel(baseIcon);
		oppLabel = new JLabel();
		oppLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		oppLabel.setForeground(Color.blue);
		oppLabel.setHorizontalAlignment(SwingConstants.CENTER);
		oppLabel.setVerticalAlignment(SwingConstants.CENTER);

		infoPanel = new JPanel();
		infoPanel.setBackground(Color.pink);
		fontSize = (int) (20 * xpixel);
		// Title shown on the choice screen by screenForChoices.
		infoLabel = new JLabel("PLOBLEMS WITH ADDITION OR SUBTRACTION");
		infoLabel.setForeground(Color.blue);
		infoLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		infoLabel.setVerticalAlignment(SwingConstants.CENTER);

		explainPanel = new JPanel();
		explainPanel.setSize((int) (150 * xpixel), (int) (30 * ypixel));
		fontSize = (int) (15 * xpixel);
		explainLabel = new JLabel("SUCC. / TRIES");
		explainLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		explainLabel.setHorizontalAlignment(SwingConstants.CENTER);
		explainLabel.setVerticalAlignment(SwingConstants.CENTER);
		explainLabel.setForeground(Color.blue);

		// linetextLabel[1..3] hold the text lines of the problem set by writeproblem.
		linetextLabel = new JLabel[5];
		fontSize = (int) (30 * xpixel);

		for (int i = 1; i < 5; i++) {
			linetextLabel[i] = new JLabel();
			linetextLabel[i].setFont(new Font("Serif", Font.PLAIN, fontSize));
			linetextLabel[i].setForeground(Color.blue);
			linetextLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
			linetextLabel[i].setVerticalAlignment(SwingConstants.CENTER);
		}

		// anthodoxiLabel[1] and [2] show the box images used by sketch and help. Their icons are
		// chosen when they are shown.
		anthodoxiLabel = new JLabel[3];
		for (int i = 1; i < 3; i++) {
			anthodoxiLabel[i] = new JLabel();
		}

		// fitoLabel holds the images in the first box and fito2Label those in the second. Slot i
		// is image i counted from the left.
		fitoLabel = new JLabel[11];
		for (int i = 1; i < 11; i++) {
			fitoLabel[i] = new JLabel();
		}

		fito2Label = new JLabel[11];
		for (int i = 1; i < 11; i++) {
			fito2Label[i] = new JLabel();
		}

		// circleaLabel[1] is the operator circle of the sketch. circlebLabel[1..8] are the type
		// selectors beside the history rows.
		circleaLabel = new JLabel[4];
		for (int i = 1; i < 4; i++) {
			circleaLabel[i] = new JLabel(circleWIcon);
		}

		circlebLabel = new JLabel[9];
		for (int i = 1; i < 9; i++) {
			circlebLabel[i] = new JLabel(circleWIcon);
		}
		// Answer area: baseanswerLabel is the strip, answerbaseLabel the clickable answer box, and
		// textanswerbaseLabel the digit drawn over it.
		buttonPanel = new JLabel(buttonPanelIcon);
		baseanswerLabel = new JLabel(answerbaseIcon);
		fontSize = (int) (46 * xpixel);
		answerbaseLabel = new JLabel(numberGIcon);
		textanswerbaseLabel = new JLabel();
		textanswerbaseLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		textanswerbaseLabel.setForeground(Color.blue);
		textanswerbaseLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textanswerbaseLabel.setVerticalAlignment(SwingConstants.CENTER);
		fontSize = (int) (40 * xpixel);
		wordfitoLabel = new JLabel();
		wordfitoLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		wordfitoLabel.setForeground(Color.blue);
		wordfitoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		wordfitoLabel.setVerticalAlignment(SwingConstants.CENTER);

		fontSize = (int) (30 * xpixel);
		tittle1baseLabel = new JLabel();
		tittle1baseLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		tittle1baseLabel.setForeground(Color.blue);
		tittle1baseLabel.setText("ANSWER:");
		tittle2baseLabel = new JLabel();
		tittle2baseLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		tittle2baseLabel.setForeground(Color.blue);
		pinakasLabel = new JLabel(pinakasIcon);
		numberLabel = new JLabel[6];
		textnumberLabel = new JLabel[6];
		fontSize = (int) (40 * xpixel);

		// numberLabel[i] is a box icon and textnumberLabel[i] the digit drawn at the same bounds.
		// Slots 1 and 2 are the operand boxes; slots 3 to 5 are used only by help1.
		for (int i = 1; i < 6; i++) {
			numberLabel[i] = new JLabel(numberGIcon);
			textnumberLabel[i] = new JLabel();
			textnumberLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
			textnumberLabel[i].setForeground(Color.blue);
			textnumberLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
			textnumberLabel[i].setVerticalAlignment(SwingConstants.CENTER);
		}

		gotextLabel = new JLabel();
		fontSize = (int) (22 * xpixel);
		gotextLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		gotextLabel.setForeground(Color.blue);
		gotextLabel.setHorizontalAlignment(SwingConstants.LEFT);
		gotextLabel.setVerticalAlignment(SwingConstants.CENTER);

		// operationLabel[1] and [2] are the plus and minus choices in sketch mode. Help steps also
		// use them to show the operator.
		operationLabel = new JLabel[5];
		for (int i = 1; i < 5; i++) {
			operationLabel[i] = new JLabel();
		}
		equalLabel = new JLabel(equalIcon);

		// Swing paints components added earlier above those added later. So buttons and text
		// labels go in before the image labels they overlap, and the large background labels are
		// added last.
		add(playb);
		playb.addActionListener(this);

		add(exitb);
		exitb.addActionListener(this);

		add(gotextLabel);

		add(homeb);
		homeb.addActionListener(this);

		add(instructions1b);
		instructions1b.addActionListener(this);

		add(instructions2b);
		instructions2b.addActionListener(this);

		add(instructions3b);
		instructions3b.addActionListener(this);

		add(instructions4b);
		instructions4b.addActionListener(this);

		add(instructions5b);
		instructions5b.addActionListener(this);

		add(instructions6b);
		instructions6b.addActionListener(this);

		add(instructions7b);
		instructions7b.addActionListener(this);

		add(instructions8b);
		instructions8b.addActionListener(this);

		add(gob);
		gob.addActionListener(this);

		add(sketchb);
		sketchb.addActionListener(this);

		add(speakingLabel);

		add(notspeakingLabel);

		add(circle1Label);
		// Every clickable label gets its own theMouseListener; mouseClicked finds which label was
		// hit through me.getSource().
		circle1Label.addMouseListener(new theMouseListener());

		add(circle2Label);
		circle2Label.addMouseListener(new theMouseListener());

		for (int i = 1; i < 9; i++) {
			add(numsuccessLabel[i]);
			add(numsuccessPanel[i]);
			add(successPanel[i]);
			add(triesPanel[i]);
		}

		add(helpb);
		helpb.addActionListener(this);

		add(againb);
		againb.addActionListener(this);

		for (int i = 1; i < 5; i++) {
			add(linetextLabel[i]);
		}

		add(textLabel);

		for (int i = 1; i < 9; i++) {
			add(histtextanswerLabel[i]);
		}

		for (int i = 1; i < 6; i++) {
			// Each digit label is added before its box icon so the digit paints over the box.
			add(textnumberLabel[i]);
			add(numberLabel[i]);
			numberLabel[i].addMouseListener(new theMouseListener());
		}

		add(equalLabel);

		add(wordfitoLabel);

		for (int i = 1; i < 5; i++) {
			add(operationLabel[i]);
			operationLabel[i].addMouseListener(new theMouseListener());
		}

		add(oppLabel);
		add(baseLabel);
		for (int i = 1; i < 9; i++) {
			add(histanswerLabel[i]);
		}

		for (int i = 1; i < 11; i++) {
			add(fitoLabel[i]);
			fitoLabel[i].addMouseListener(new theMouseListener());
		}

		for (int i = 1; i < 11; i++) {
			add(fito2Label[i]);
			fito2Label[i].addMouseListener(new theMouseListener());
		}

		for (int i = 1; i < 3; i++) {
			add(anthodoxiLabel[i]);
			anthodoxiLabel[i].addMouseListener(new theMouseListener());
		}

		for (int i = 1; i < 4; i++) {
			add(circleaLabel[i]);
			circleaLabel[i].addMouseListener(new theMouseListener());
		}

		for (int i = 1; i < 9; i++) {
			add(circlebLabel[i]);
			circlebLabel[i].addMouseListener(new theMouseListener());

		}

		for (int i = 1; i < 21; i++) {
			add(button[i]);
			button[i].addActionListener(this);
		}

		add(textanswerbaseLabel);
		add(tittle1baseLabel);
		add(tittle2baseLabel);
		add(answerbaseLabel);
		add(baseanswerLabel);
		answerbaseLabel.addMouseListener(new theMouseListener());

		add(pinakasLabel);
		pinakasLabel.addMouseListener(new theMouseListener());

		add(buttonPanel);
		add(historyb);
		add(newhistoryb);
		add(infoLabel);
		add(infoPanel);
		add(explainLabel);
		add(explainPanel);
		add(backgroundPanel);
		add(historyPanel);
		add(wallPanelLabel);
		add(floorPanelLabel);
		// The choice screen is set up first. The play, exit and sound controls placed below keep
		// their bounds on both screens.
		screenForChoices();

		findtheposition(10, 10, 75, 60);
		playb.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(10, 80, 75, 60);
		exitb.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(90, 15, 50, 50);
		speakingLabel.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(145, 25, 30, 30);
		circle1Label.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(180, 15, 50, 50);
		notspeakingLabel.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(235, 25, 30, 30);
		circle2Label.setBounds(xpos, ypos, xwidth, yheight);

		// The fixed words are filled once here. defineproblems runs for every new problem because
		// its tokens depend on the numbers.
		definelines();
		// 0 matches no type, so the first draws are never rejected as repeats.
		previousproblem = 0;
		previousproblem1 = 0;
		previousproblem2 = 0;
		previousnum1 = 0;
		previousnum2 = 0;
		withsound = true;
	}

	/**
	 * Fits the 1366:768 design aspect into the screen and takes 96 percent of the fitted height.
	 * For a 1920 x 1080 screen, 1080/1920 = 0.5625 is not below 0.5622, so screenW = 1920 and
	 * screenH = (int)(0.96 * 1079) = 1035, which gives xpixel 1.4056 and ypixel 1.3477.
	 */
	public void adjustscreen() {
		ratio = (float) 768 / 1366;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenSizeW = screenSize.width;
		int screenSizeH = screenSize.height;
		float smallratio = (float) screenSizeH / screenSizeW;

		// A screen wider than the design aspect is limited by its height. For 2560 x 1080, screenW
		// = (int)(1.7786459 * 1080) = 1920 and screenH = (int)(0.96 * 1080) = 1036.
		if (smallratio < ratio) {
			screenH = screenSizeH;
			screenW = (int) ((float) 1.7786459 * screenH);
			screenH = (int) (0.96 * screenH);
			xpixel = (float) screenW / 1366;
			ypixel = (float) screenH / 768;
		} else {
			screenW = screenSizeW;
			screenH = (int) (ratio * screenW);
			screenH = (int) (0.96 * screenH);
			xpixel = (float) screenW / 1366;
			ypixel = (float) screenH / 768;
		}
	}

	/**
	 * Fills the fixed word pieces that the problem tokens point at. Every entry a token list uses
	 * must be set here, or the concatenation in writeproblem would add the text "null".
	 */
	public void definelines() {
		theword[1] = "In the ";
		theword[2] = "there is ";
		theword[3] = "space ";
		theword[5] = "plants";
		theword[6] = "for ";
		theword[7] = "plant";
		theword[8] = "The children ";
		theword[9] = "How many ";
		theword[10] = "must take off";
		theword[11] = "can be ";
		theword[12] = ", ";
		theword[13] = ".  ";
		theword[14] = " ";
		theword[15] = "?";
		theword[16] = "to ";
		theword[17] = "plant ";
		theword[18] = "more ";
		theword[19] = "planted ";
		theword[20] = "They weithered ";
		theword[21] = "and ";
		theword[22] = "will ";
		theword[23] = "the ";
		theword[24] = "planter box ";
		theword[25] = "be left ";
		theword[26] = "in the ";
		theword[27] = "has ";
		theword[28] = "gray ";
		theword[29] = "brown ";
		theword[30] = "many more";
		theword[31] = "less";
		theword[32] = "together ";
		theword[33] = "there are ";
		theword[34] = "withered ";
		theword[35] = "the ";
		theword[36] = "therer is ";
		theword[37] = "Will ";

		theword[38] = "the ";

		theword[39] = "The ";

		theword[40] = "have ";
		theword[41] = "they ";
		theword[42] = "planter "
				+ " "
				+ "boxes ";
		theword[43] = "more";
		theword[44] = "can ";
		theword[45] = "be taken off.";
		theword[46] = "in "
				+ " "
				+ "the ";
		theword[141] = "";
		theword[142] = "?";
	}

	/**
	 * Rebuilds the token lists of all eight problems from the current thenum, picking singular or
	 * plural word tokens from the numbers. It therefore has to run after the numbers are drawn;
	 * definenumbers calls it right after drawing them.
	 */
	public void defineproblems() {
		int j1;
		// each entry is an index into theword; 101..103 stand for thenum[1..3]
		// PROBLEM 1++++++++++++++++++++++++++++++++++++++++++++++++
		for (int i = 0; i < 51; i++) {
			// All rows are cleared first, so no token from an earlier build is left behind.
			for (int j = 0; j < 31; j++) {
				probleminstructions[i][j] = 0;
			}
		}
		for (int i = 0; i < 51; i++) {
			thetype[i] = 0;
		}
		for (int i = 0; i < 51; i++) {
			for (int j = 0; j < 4; j++) {
				newline[i][j] = 0;
			}
		}
		// Problem 1 is a subtraction. With thenum = 7, 3 it reads "In the planter box there is
		// space for 7 plants.  The children planted 3 plants.  How many more plants can they
		// plant?", and the answer is 4.
		thetype[1] = 2;
		linesofproblem[1] = 3;
		probleminstructions[1][1] = 1;
		probleminstructions[1][2] = 24;
		probleminstructions[1][3] = 2;
		probleminstructions[1][4] = 3;
		probleminstructions[1][5] = 6;
		probleminstructions[1][6] = 101;
		probleminstructions[1][7] = 5;
		probleminstructions[1][8] = 13;
		probleminstructions[1][9] = 8;
		probleminstructions[1][10] = 19;
		probleminstructions[1][11] = 102;
		// Token 5 is "plants" and token 7 is "plant", so a count of 1 takes the singular.
		if (thenum[2] > 1) {
			j1 = 5;
		} else {
			j1 = 7;
		}
		probleminstructions[1][12] = j1;
		probleminstructions[1][13] = 13;
		probleminstructions[1][14] = 9;
		probleminstructions[1][15] = 18;
		probleminstructions[1][16] = 5;
		probleminstructions[1][17] = 14;
		probleminstructions[1][18] = 44;
		probleminstructions[1][19] = 41;
		probleminstructions[1][20] = 7;
		probleminstructions[1][21] = 15;

		newline[1][1] = 10;
		newline[1][2] = 14;
		newline[1][3] = 22;

		// PROBLEM 2 +++++++++++++++++++++++++++++++++++++++++++++++

		thetype[2] = 2;
		// Problem 2, a subtraction: thenum[1] plants are in the box and thenum[2] withered and
		// will be taken off. The question asks how many will be left.
		linesofproblem[2] = 3;
		probleminstructions[2][1] = 1;
		probleminstructions[2][2] = 24;
		probleminstructions[2][3] = 33;
		probleminstructions[2][4] = 101;
		probleminstructions[2][5] = 5;
		probleminstructions[2][6] = 13;
		probleminstructions[2][7] = 102;
		if (thenum[2] > 1) {
			j1 = 5;
		} else {
			j1 = 7;
		}
		probleminstructions[2][8] = j1;
		probleminstructions[2][9] = 14;
		probleminstructions[2][10] = 34;
		probleminstructions[2][11] = 21;
		probleminstructions[2][12] = 22;
		probleminstructions[2][13] = 45;
		probleminstructions[2][14] = 9;
		probleminstructions[2][15] = 5;
		probleminstructions[2][16] = 12;
		probleminstructions[2][17] = 22;
		probleminstructions[2][18] = 25;
		probleminstructions[2][19] = 46;
		probleminstructions[2][20] = 24;
		probleminstructions[2][21] = 15;

		newline[2][1] = 12;
		newline[2][2] = 14;
		newline[2][3] = 22;

		// PROBLEM3 +++++++++++++++++++++++++++++++++++++++++++++++
		thetype[3] = 1;
		// Problem 3, an addition: thenum[1] plants are in the box and the children will plant
		// thenum[2] more. The question asks how many the box will have. Tokens 33/36 and 5/7
		// follow the count thenum[1].
		linesofproblem[3] = 3;
		probleminstructions[3][1] = 1;
		probleminstructions[3][2] = 24;

		if (thenum[1] > 1) {
			j1 = 33;
		} else {
			j1 = 36;
		}
		probleminstructions[3][3] = j1;

		probleminstructions[3][4] = 101;

		if (thenum[1] > 1) {
			j1 = 5;
		} else {
			j1 = 7;
		}

		probleminstructions[3][5] = j1;
		probleminstructions[3][6] = 13;
		probleminstructions[3][7] = 8;
		probleminstructions[3][8] = 22;
		probleminstructions[3][9] = 17;
		probleminstructions[3][10] = 102;
		probleminstructions[3][11] = 18;

		if (thenum[2] > 1) {
			j1 = 5;
		} else {
			j1 = 7;
		}

		probleminstructions[3][12] = j1;
		probleminstructions[3][13] = 13;
		probleminstructions[3][14] = 9;
		probleminstructions[3][15] = 5;
		probleminstructions[3][16] = 14;
		probleminstructions[3][17] = 22;
		probleminstructions[3][18] = 40;
		probleminstructions[3][19] = 38;
		probleminstructions[3][20] = 24;
		probleminstructions[3][21] = 15;

		newline[3][1] = 10;
		newline[3][2] = 14;
		newline[3][3] = 22;

		// PROBLEM4+++++++++++++++++++++++++++++++++++++++++++++++
		thetype[4] = 1;
		// Problem 4, an addition: the gray box has thenum[1] plants and the brown box thenum[2].
		// The question asks how many the two boxes have together.
		linesofproblem[4] = 3;
		probleminstructions[4][1] = 39;
		probleminstructions[4][2] = 28;
		probleminstructions[4][3] = 24;
		probleminstructions[4][4] = 27;
		probleminstructions[4][5] = 101;

		if (thenum[1] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[4][6] = j1;
		probleminstructions[4][7] = 14;
		probleminstructions[4][8] = 21;
		probleminstructions[4][9] = 38;
		probleminstructions[4][10] = 29;
		probleminstructions[4][11] = 24;
		probleminstructions[4][12] = 27;
		probleminstructions[4][13] = 102;

		if (thenum[2] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[4][14] = j1;
		probleminstructions[4][15] = 13;
		probleminstructions[4][16] = 9;
		probleminstructions[4][17] = 5;
		probleminstructions[4][18] = 14;
		probleminstructions[4][19] = 40;
		probleminstructions[4][20] = 32;
		probleminstructions[4][21] = 38;

		// thenum[3] is set on every call, and token 103 prints it as the 2 in "the 2 planter
		// boxes".
		thenum[3] = 2;
		probleminstructions[4][22] = 103;
		probleminstructions[4][23] = 42;
		probleminstructions[4][24] = 15;

		newline[4][1] = 12;
		newline[4][2] = 16;
		newline[4][3] = 25;

		// PROBLEM5+++++++++++++++++++++++++++++++++++++++++++++++
		thetype[5] = 1;
		// Problem 5, an addition: the brown box has thenum[2] plants more than the gray box's
		// thenum[1]. The question asks how many the brown box has.
		linesofproblem[5] = 3;
		probleminstructions[5][1] = 39;
		probleminstructions[5][2] = 28;
		probleminstructions[5][3] = 24;
		probleminstructions[5][4] = 27;
		probleminstructions[5][5] = 101;

		if (thenum[1] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[5][6] = j1;
		probleminstructions[5][7] = 14;
		probleminstructions[5][8] = 21;
		probleminstructions[5][9] = 38;
		probleminstructions[5][10] = 29;
		probleminstructions[5][11] = 24;
		probleminstructions[5][12] = 27;
		probleminstructions[5][13] = 102;

		if (thenum[2] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[5][14] = j1;
		probleminstructions[5][15] = 14;
		probleminstructions[5][16] = 43;
		probleminstructions[5][17] = 13;
		probleminstructions[5][18] = 9;
		probleminstructions[5][19] = 5;
		probleminstructions[5][20] = 14;
		probleminstructions[5][21] = 27;
		probleminstructions[5][22] = 38;
		probleminstructions[5][23] = 29;
		probleminstructions[5][24] = 24;
		probleminstructions[5][25] = 15;

		newline[5][1] = 12;
		newline[5][2] = 18;
		newline[5][3] = 26;

		// PROBLEM6+++++++++++++++++++++++++++++++++++++++++++++++
		thetype[6] = 2;
		// Problem 6, a subtraction: the brown box has thenum[2] plants less than the gray box's
		// thenum[1]. The question asks how many the brown box has.
		linesofproblem[6] = 3;
		probleminstructions[6][1] = 39;
		probleminstructions[6][2] = 28;
		probleminstructions[6][3] = 24;
		probleminstructions[6][4] = 27;
		probleminstructions[6][5] = 101;

		if (thenum[1] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[6][6] = j1;
		probleminstructions[6][7] = 14;
		probleminstructions[6][8] = 21;
		probleminstructions[6][9] = 38;
		probleminstructions[6][10] = 29;
		probleminstructions[6][11] = 24;
		probleminstructions[6][12] = 27;
		probleminstructions[6][13] = 102;

		if (thenum[2] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[6][14] = j1;
		probleminstructions[6][15] = 14;
		probleminstructions[6][16] = 31;
		probleminstructions[6][17] = 13;
		probleminstructions[6][18] = 9;
		probleminstructions[6][19] = 5;
		probleminstructions[6][20] = 14;
		probleminstructions[6][21] = 27;
		probleminstructions[6][22] = 38;
		probleminstructions[6][23] = 29;
		probleminstructions[6][24] = 24;
		probleminstructions[6][25] = 15;

		newline[6][1] = 12;
		newline[6][2] = 18;
		newline[6][3] = 26;

		// PROBLEM7+++++++++++++++++++++++++++++++++++++++++++++++
		thetype[7] = 2;
		// Problem 7, a subtraction: gray has thenum[1] plants and brown thenum[2]. The question
		// asks how many more plants the gray box has.
		linesofproblem[7] = 3;
		probleminstructions[7][1] = 39;
		probleminstructions[7][2] = 28;
		probleminstructions[7][3] = 24;
		probleminstructions[7][4] = 27;
		probleminstructions[7][5] = 101;

		if (thenum[1] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[7][6] = j1;
		probleminstructions[7][7] = 14;
		probleminstructions[7][8] = 21;
		probleminstructions[7][9] = 38;
		probleminstructions[7][10] = 29;
		probleminstructions[7][11] = 24;
		probleminstructions[7][12] = 27;
		probleminstructions[7][13] = 102;

		if (thenum[2] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[7][14] = j1;
		probleminstructions[7][15] = 13;
		probleminstructions[7][16] = 9;
		probleminstructions[7][17] = 43;
		probleminstructions[7][18] = 14;
		probleminstructions[7][19] = 5;

		probleminstructions[7][20] = 14;
		probleminstructions[7][21] = 27;
		probleminstructions[7][22] = 38;
		probleminstructions[7][23] = 28;
		probleminstructions[7][24] = 24;
		probleminstructions[7][25] = 15;

		newline[7][1] = 12;
		newline[7][2] = 16;
		newline[7][3] = 26;

		// PROBLEM8+++++++++++++++++++++++++++++++++++++++++++++++++
		thetype[8] = 2;
		// Problem 8 names the numbers in the other order: gray has thenum[2] and brown thenum[1],
		// and the question asks how many less plants the gray box has. The answer is still
		// thenum[1] - thenum[2], which is positive because definenumbers keeps thenum[2] below
		// thenum[1].
		linesofproblem[8] = 3;
		probleminstructions[8][1] = 39;
		probleminstructions[8][2] = 28;
		probleminstructions[8][3] = 24;
		probleminstructions[8][4] = 27;
		probleminstructions[8][5] = 102;

		if (thenum[2] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[8][6] = j1;
		probleminstructions[8][7] = 14;
		probleminstructions[8][8] = 21;
		probleminstructions[8][9] = 38;
		probleminstructions[8][10] = 29;
		probleminstructions[8][11] = 24;
		probleminstructions[8][12] = 27;
		probleminstructions[8][13] = 101;

		if (thenum[1] == 1) {
			j1 = 7;
		} else {
			j1 = 5;
		}

		probleminstructions[8][14] = j1;
		probleminstructions[8][15] = 13;
		probleminstructions[8][16] = 9;
		probleminstructions[8][17] = 31;
		probleminstructions[8][18] = 14;
		probleminstructions[8][19] = 5;

		probleminstructions[8][20] = 14;
		probleminstructions[8][21] = 27;
		probleminstructions[8][22] = 38;
		probleminstructions[8][23] = 28;
		probleminstructions[8][24] = 24;
		probleminstructions[8][25] = 15;

		newline[8][1] = 12;
		newline[8][2] = 16;
		newline[8][3] = 26;

	}

	/**
	 * Shows a pressed number in the current slot. findifitiswrong runs first and sets the flags
	 * for the operand slots. The answer slot (postowrite 1) is marked wrong here when theAnswer
	 * differs from theRezult.
	 */
	public void writenumber(String numberstring) {

		iswrong[postowrite] = false;
		findifitiswrong();
		switch (postowrite) {
		case 1:
			textanswerbaseLabel.setText(numberstring);
			if (theAnswer != theRezult) {
				iswrong[postowrite] = true;
			}
			break;

		case 2:
			textnumberLabel[1].setText(numberstring);
			break;

		case 3:
			textnumberLabel[2].setText(numberstring);
			break;

		}
	}

	/**
	 * Recomputes isok and iswrong for the two operand slots by comparing numberofLabel[1..2] with
	 * thenum[1..2]. A subtraction needs each number in its own box, and an empty box (0) is never
	 * marked wrong. Example, an addition with thenum = 3, 4 and boxes 4, 3: the direct pass
	 * matches nothing, then box 1 matches thenum[2] and box 2 matches thenum[1], so both count as
	 * right.
	 */
	public void findifitiswrong() {
		isok = new boolean[4];
		for (int i = 1; i < 4; i++) {
			isok[i] = false;
		}
		// matched[i] records that thenum[i] was already claimed, so one operand cannot satisfy two
		// boxes. Boxes 3, 3 for thenum = 3, 4 leave box 2 wrong.
		boolean matched[] = new boolean[3];
		for (int i = 1; i < 3; i++) {
			matched[i] = false;
		}

		for (int i = 1; i < 3; i++) {

			if (numberofLabel[i] == thenum[i]) {
				isok[i + 1] = true;
				matched[i] = true;
			}

		}

		// for additions the two numbers may be given in either order
		if (thetype[theproblem] == 1) {
			for (int i = 1; i < 3; i++) {

				for (int i2 = 1; i2 < 3; i2++) {
					if (!matched[i2]) {
						if (numberofLabel[i] == thenum[i2]) {
							isok[i + 1] = true;
							matched[i2] = true;
						}
					}
				}

			}
		}
		// Slots 2 and 3 correspond to boxes 1 and 2, hence the i - 1.
		for (int i = 2; i < 4; i++) {
			if (!isok[i] && (numberofLabel[i - 1] != 0)) {
				iswrong[i] = true;
			} else {
				iswrong[i] = false;
			}
		}
	}

	/**
	 * Repaints the box of the current slot after a number was written. The box is first set green,
	 * then red if writenumber or findifitiswrong flagged it.
	 */
	public void changecolor() {
		if (postowrite == 1) {
			answerbaseLabel.setIcon(numberGIcon);
		}
		if (postowrite > 1) {

			numberLabel[postowrite - 1].setIcon(numberGIcon);
		}

		findifitiswrong();

		switch (postowrite) {
		case 1:
			if (iswrong[1]) {
				answerbaseLabel.setIcon(numberRIcon);
			}
			break;
		case 2:
			if (iswrong[2]) {

				numberLabel[1].setIcon(numberRIcon);
			}
			break;
		case 3:
			if (iswrong[3]) {
				numberLabel[2].setIcon(numberRIcon);
			}
			break;
		case 4:
			if (iswrong[4]) {
				numberLabel[3].setIcon(numberRIcon);
			}
			break;
		case 5:
			if (iswrong[5]) {
				numberLabel[4].setIcon(numberRIcon);
			}
			break;
		}
	}

	/**
	 * Dispatches by event source, with each block an independent if. Work that sleeps (sounds,
	 * help steps, scoring) goes to new threads, so this handler itself does not wait.
	 */
	public void actionPerformed(ActionEvent event) {

		// Reloads tries and successes from the file before drawing the rows, so the list shows the
		// last saved state.
		if (event.getSource() == historyb) {
			readhistory();
			displayHistory();
		}

		// Resets all counts to zero and rewrites the file with eight 0,0 lines.
		if (event.getSource() == newhistoryb) {
			initialiseHistory(1);
		}

		// Switches to the play screen and poses a new problem. Help and sketch are disabled here;
		// sayfirstinstruction, started by writeproblem, enables them again.
		if (event.getSource() == playb) {
			fromwhere=2;
			clearScreenOfplay();
			screenForPlay();
			fromhistory = false;
			homeb.setEnabled(false);
			helpb.setEnabled(false);
			sketchb.setEnabled(false);
			imagesrun();
		}

		// Same type again: again = true makes imagesrun skip the type draw. Because
		// previousproblem then equals theproblem, its loop forces numbers that differ from the
		// last pair.
		if (event.getSource() == againb) {
			fromhistory = false;
			again = true;
			clearScreenOfplay();
			screenForPlay();
			playb.setEnabled(false);
			homeb.setEnabled(false);
			helpb.setEnabled(false);
			sketchb.setEnabled(false);
			imagesrun();
			helpb.setEnabled(true);
			sketchb.setEnabled(true);
		}

		// Back to the choice screen; the close handler again takes the choice-screen branch.
		if (event.getSource() == homeb) {
			fromwhere=1;
			screenForChoices();

		}

		// Opens help at step 0. It marks the problem as helped so a right answer will not count as
		// a success, locks the number buttons, and starts helpmethod, which shows the go arrow.
		// Each gob click then advances one step.
		if (event.getSource() == helpb) {
			clearhelp();
			hastakenhelp = true;
			tohelp = true;
			instructions8b.setEnabled(true);
			buttonsnotenabled();
			tosketch = false;
			thestep = 0;
			helpmethod helpthread = new helpmethod();
			Thread t = new Thread(helpthread);
			t.start();
		}

		// Hands the loader values back. Exceptions are dropped, so a failed call leaves the window
		// open.
		if (event.getSource() == exitb) {
			try{AppLauncher.returnToEnLoaderAndExit(Gproblems1.class, level, case1, page, choice, fromwhereLoader, userId);
			}catch(Exception ex){}
		}

		// thestep is increased here on the event thread and read by the helpmethod thread started
		// right after. Each step first disables help, sketch and instruction buttons 1 to 5.
		if (event.getSource() == gob) {
			thestep++;
			helpmethod helpthread = new helpmethod();
			Thread t = new Thread(helpthread);
			t.start();
		}

		// Instruction buttons 1 to 6 and 8 only set theinstruction (button 8 maps to 7) and play
		// it through giveinstructions. instructions7b runs chooseprobleminstructions instead.
		if (event.getSource() == instructions1b) {
			theinstruction = 1;
			giveinstructions instthread = new giveinstructions();
			Thread t = new Thread(instthread);
			t.start();
		}

		if (event.getSource() == instructions2b) {
			theinstruction = 2;
			giveinstructions instthread = new giveinstructions();
			Thread t = new Thread(instthread);
			t.start();
		}

		if (event.getSource() == instructions3b) {
			theinstruction = 3;
			giveinstructions instthread = new giveinstructions();
			Thread t = new Thread(instthread);
			t.start();
		}

		if (event.getSource() == instructions4b) {
			theinstruction = 4;
			giveinstructions instthread = new giveinstructions();
			Thread t = new Thread(instthread);
			t.start();
		}

		if (event.getSource() == instructions5b) {
			theinstruction = 5;
			giveinstructions instthread = new giveinstructions();
			Thread t = new Thread(instthread);
			t.start();
		}

		if (event.getSource() == instructions6b) {
			theinstruction = 6;
			giveinstructions instthread = new giveinstructions();
			Thread t = new Thread(instthread);
			t.start();
		}

		if (event.getSource() == instructions7b) {
			chooseprobleminstructions instthread = new chooseprobleminstructions();
			Thread t = new Thread(instthread);
			t.start();
		}
		if (event.getSource() == instructions8b) {
			theinstruction = 7;
			giveinstructions instthread = new giveinstructions();
			Thread t = new Thread(instthread);
			t.start();
		}
		// Starts sketch mode. sketchproblem draws the board and boxes, and sketchinstructionsinit
		// plays the first-time hint; both run on separate threads at the same time.
		if (event.getSource() == sketchb) {
			clearhelp();
			operationiswritten = false;
			tosketch = true;
			tohelp = false;
			gob.setEnabled(false);
			instructions8b.setEnabled(false);
			sketchproblem sketchthread = new sketchproblem();
			Thread t = new Thread(sketchthread);
			t.start();
			sketchinstructionsinit initthread = new sketchinstructionsinit();
			t = new Thread(initthread);
			t.start();
		}

		// Number buttons 1 to 10 write into the current slot. numberofLabel[postowrite - 1] maps
		// slot 2 to box 1 and slot 3 to box 2; for the answer slot it writes index 0, which
		// findifitiswrong does not read. Only an answer in slot 1 starts the ending thread that
		// scores it.
		for (int i = 1; i < 11; i++) {
			if (event.getSource() == button[i]) {
				answerisgiven = true;
				theAnswer = i;
				String numberstring = Integer.toString(i);
				numberofLabel[postowrite - 1] = i;
				writenumber(numberstring);
				stofposition[postowrite] = numberstring;

				changecolor();
				if (postowrite == 1) {
					ending endthread = new ending();
					Thread t = new Thread(endthread);
					t.start();
				}
			}
		}
	}

	/**
	 * Scales a design rectangle to window pixels into xpos, ypos, xwidth and yheight, truncating
	 * each value. With xpixel 1.4056 and ypixel 1.3477, (10, 10, 75, 60) gives 14, 13, 105 and 80.
	 */
	public void findtheposition(int xposint, int yposint, int xwidthint,
		int yheightint) {
		xpos = (int) (xposint * xpixel);
		ypos = (int) (yposint * ypixel);
		xwidth = (int) (xwidthint * xpixel);
		yheight = (int) (yheightint * ypixel);
	}

	/**
	 * Same scaling for icon sizes only. The parameters shadow the xwidth and yheight fields, which
	 * stay unchanged.
	 */
	public void findIconsizes(int xwidth, int yheight) {
		xIconWidth = (int) (xwidth * xpixel);
		yIconHeight = (int) (yheight * ypixel);
	}

	/**
	 * Draws operands that keep every result between 1 and 10, matching the number buttons.
	 * Problems 1, 6, 7 and 8 take thenum[1] in 4..9 and thenum[2] in 1..thenum[1]-1, so the
	 * difference is 1 to 8. Problem 2 takes thenum[1] in 3..9 with the same rule for thenum[2].
	 * Problems 3, 4 and 5 split a sum in 4..10 into two parts of at least 1.
	 */
	public void definenumbers() {
		Random myRandom = new Random();
		if (((theproblem == 1) | (theproblem == 6) | (theproblem == 7)|(theproblem == 8))) {

				thenum[1] = myRandom.nextInt(6) + 4;

				thenum[2] = myRandom.nextInt(thenum[1] - 1) + 1;

		}
		if (theproblem == 2) {

				thenum[1] = myRandom.nextInt(7) + 3;
				thenum[2] = myRandom.nextInt(thenum[1] - 1) + 1;
		}
		if (((theproblem == 3) | (theproblem == 4) | (theproblem == 5))) {

			// Example: for a sum of 6, a draw of 7 gives 6 - 7 < 1 and is repeated; a draw of 2
			// then gives thenum = 2, 4.
			int thesum = myRandom.nextInt(7) + 4;


				// Starting at 10 makes the loop run at least once, since the sum is at most 10.
				thenum[1] = 10;
				while ((thesum - thenum[1]) < 1) {
					thenum[1] = myRandom.nextInt(9) + 1;
				}
			thenum[2] = thesum - thenum[1];
		}
		// The token lists are rebuilt only now, because their singular or plural choices read the
		// new numbers.
		defineproblems();

		// Type 1 adds and type 2 subtracts; e.g. problem 6 with 7 and 3 gives theRezult 4.
		typeofproblem = thetype[theproblem];
		switch (typeofproblem) {
		case 1:
			theRezult = thenum[1] + thenum[2];
			break;
		case 2:
			theRezult = thenum[1] - thenum[2];
			break;

		}
	}

	

	/**
	 * Builds the text lines from the token lists, then lays out the answer strip and the number
	 * buttons. Line k joins theword[token] from position newline[k-1] (position 1 for the first
	 * line) up to just before newline[k]. A two-line problem would start 15 units lower.
	 */
	public void writeproblem() {
		int yposint;
		findtheposition(300, 20, 800, 120);
		textLabel.setBounds(xpos, ypos, xwidth, yheight);
		// The number tokens 101 to 103 are refreshed here, each with a trailing space.
		theword[101] = Integer.toString(thenum[1]) + " ";
		theword[102] = Integer.toString(thenum[2]) + " ";
		theword[103] = Integer.toString(thenum[3]) + " ";
		if (linesofproblem[theproblem] == 2) {
			yposint = 35;
		} else {
			yposint = 20;
		}

		String line1 = "";
		for (int i = 1; i < newline[theproblem][1]; i++) {
			int j = probleminstructions[theproblem][i];
			line1 = line1 + theword[j];
		}

		linetextLabel[1].setText(line1);
		int xposint = 340;
		int xwidthint = 750;
		int yheightint = 40;
		findtheposition(xposint, yposint, xwidthint, yheightint);
		linetextLabel[1].setBounds(xpos, ypos, xwidth, yheight);
		String line2 = "";
		for (int i = newline[theproblem][1]; i < newline[theproblem][2]; i++) {
			int j = probleminstructions[theproblem][i];
			line2 = line2 + theword[j];
		}

		linetextLabel[2].setText(line2);
		// Lines are 37 design units apart, so three lines sit at y 20, 57 and 94.
		yposint = yposint + 37;
		findtheposition(xposint, yposint, xwidthint, yheightint);
		linetextLabel[2].setBounds(xpos, ypos, xwidth, yheight);

		if (linesofproblem[theproblem] > 2) {
			String line3 = "";
			for (int i = newline[theproblem][2]; i < newline[theproblem][3]; i++) {
				int j = probleminstructions[theproblem][i];
				line3 = line3 + theword[j];
			}

			linetextLabel[3].setText(line3);
			yposint = yposint + 37;
			findtheposition(xposint, yposint, xwidthint, yheightint);
			linetextLabel[3].setBounds(xpos, ypos, xwidth, yheight);
		}
		findtheposition(380, 150, 660, 80);
		baseanswerLabel.setBounds(xpos, ypos, xwidth, yheight);

		findtheposition(430, 170, 200, 40);
		tittle1baseLabel.setBounds(xpos, ypos, xwidth, yheight);

		findtheposition(630, 167, 70, 50);
		answerbaseLabel.setBounds(xpos, ypos, xwidth, yheight);
		textanswerbaseLabel.setBounds(xpos, ypos, xwidth, yheight);

		findtheposition(375, 630, 615, 50);
		buttonPanel.setBounds(xpos, ypos, xwidth, yheight);
		// Button i sits at x = 325 + 60 * i: button 1 at 385 and button 10 at 925, each 54 units
		// wide.
		for (int i = 1; i < 11; i++) {
			findtheposition(325 + i * 60, 635, 54, 40);
			button[i].setBounds(xpos, ypos, xwidth, yheight);
		}

		// The first-time hint and the unlocking of buttons run on a separate thread, since that
		// code sleeps while waiting.
		sayfirstinstruction firstread = new sayfirstinstruction();
		Thread t = new Thread(firstread);
		t.start();
	}

	/**
	 * Fills siraofanswer[1..4] with 1 to 4 in random order. A random index is drawn until it hits
	 * an empty slot, which then gets the next number. For example, draws 3, 1, 3, 4, 2 give 2, 4,
	 * 1, 3, because the second 3 is skipped.
	 */
	public void definesiraofanswers() {
		int filledtimes = 1;
		for (int i = 1; i < 5; i++) {
			siraofanswer[i] = 0;
		}
		Random myRandom = new Random();

		while (filledtimes < 5) {
			int numerito = myRandom.nextInt(4) + 1;
			if (siraofanswer[numerito] == 0) {
				siraofanswer[numerito] = filledtimes;
				filledtimes++;
			}
		}
	}

	/**
	 * True when thep equals either of the two previous types, which makes definetheproblemnum draw
	 * again.
	 */
	public boolean isnotperfect(int thep, int fprevious, int sprevious) {
		return (thep == fprevious) | (thep == sprevious);
	}

	/**
	 * Picks the next type by a weighted lottery built from the saved history. Example with
	 * maxtries 4: a type with 1 success in 4 tries gets (int)(10 * 0.75) + 2 = 9 slots plus
	 * (int)(10 * (1 - 4/4)) = 0 more. A type with 2 successes in 2 tries gets 2 plus (int)(10 *
	 * 0.5) = 5, so 7 in all. An untried type gets 15.
	 */
	public void definetheproblemnum() {

		boolean repeated = true;
		// Reloads tries and successes first; a missing file resets them to zero.
		history.readhistoryfile();
		int maxtries = 0;
		for (int i = 1; i < 9; i++) {
			if (maxtries < tries[i])
				maxtries = tries[i];
		}
		float temtries[] = new float[9];
		for (int i = 1; i < 9; i++) {
			// With no tries at all, every share is 1. Every type then also has probabilitycorrect
			// 2 and gets 15 slots, 120 in total.
			if (maxtries > 0) {
				temtries[i] = (float) tries[i] / maxtries;
			} else {
				temtries[i] = 1.0F;
			}

		}

		for (int i = 1; i < 9; i++) {
			// 2 marks a type with no tries, outside the real range 0..1.
			probabilitycorrect[i] = 2;
			if (tries[i] > 0) {

				probabilitycorrect[i] = (float) successes[i] / tries[i];
			}

		}
		int k, k1, k2, k3;
		for (int i = 1; i < 401; i++) {
			numbertochoice[i] = 0;
		}
		// weighted draw: types with few successes or few tries get more slots
		k = 0;
		for (int i = 1; i < 9; i++) {
			if (probabilitycorrect[i] != 2) {
				// k2 ranges from 2 (always right) to 12 (never right).
				k2 = (int) (10 * (1.0F - probabilitycorrect[i])) + 2;
				for (int j = 1; j < k2 + 1; j++) {
					numbertochoice[k + j] = i;
				}
				k = k + k2;
				// k3 grows the fewer tries a type has compared with the most-tried one; it is 0
				// for the most-tried type.
				k3 = (int) (10 * (1.0F - temtries[i]));
				for (int j = 1; j < k3 + 1; j++) {
					numbertochoice[k + j] = i;
				}

				k = k + k3;
			}
			if (probabilitycorrect[i] == 2) {
				for (int j = 1; j < 16; j++) {
					numbertochoice[k + j] = i;
				}
				k = k + 15;
			}
		}

		Random myRandom = new Random();

		// Redraws until the type differs from both previous types. Every type holds at least two
		// slots, so at least six of the eight types can still be drawn.
		while (repeated) {
			k1 = myRandom.nextInt(k) + 1;
			theproblem = numbertochoice[k1];
			repeated = isnotperfect(theproblem, previousproblem1,
					previousproblem2);
		}
	}

	/**
	 * Only the ten placed number buttons are switched.
	 */
	public void buttonsenabled() {
		for (int i = 1; i < 11; i++) {
			button[i].setEnabled(true);
		}
	}

	public void buttonsnotenabled() {
		for (int i = 1; i < 11; i++) {
			button[i].setEnabled(false);
		}
	}

	/**
	 * Sets up a new round. It resets the mode flags, lays out the side buttons, picks the type
	 * unless it is fixed, draws the numbers, writes the text and resets the slots. The type is
	 * drawn only when neither again nor fromhistory is set, since both keep theproblem as it is.
	 */
	public void imagesrun() {
		tosketch = false;
		tohelp = false;
		thestep = 0;

		instructions1b.setEnabled(false);
		instructions2b.setEnabled(false);
		instructions3b.setEnabled(false);
		instructions4b.setEnabled(false);
		instructions5b.setEnabled(false);

		instructions8b.setEnabled(false);
		gob.setEnabled(false);
		againb.setEnabled(false);
		playb.setEnabled(false);
		hastakenhelp = false;
		answerisgiven = false;

		findtheposition(10, 220, 75, 60);
		instructions1b.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(90, 220, 75, 60);
		instructions2b.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(10, 290, 75, 60);
		helpb.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(90, 290, 75, 60);
		instructions8b.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(10, 150, 75, 60);
		againb.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(90, 150, 75, 60);
		instructions6b.setBounds(xpos, ypos, xwidth, yheight);
		instructions6b.setEnabled(false);
		findtheposition(10, 360, 75, 60);
		sketchb.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(90, 360, 75, 60);
		instructions5b.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(90, 430, 75, 60);
		instructions4b.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(10, 430, 75, 60);
		instructions3b.setBounds(xpos, ypos, xwidth, yheight);

		if (!again & !fromhistory) {
			definetheproblemnum();
		}
		// Shifts the last two types. When both are known, previousproblem2 takes previousproblem1
		// and previousproblem1 takes the new type, so (5, 2) followed by 7 becomes (7, 5). While
		// they are still 0 they fill one at a time.
		if (previousproblem1>0&previousproblem2>0) {
			previousproblem2 = previousproblem1;
			previousproblem1 = theproblem;
		}else
			if(previousproblem1==0)
				previousproblem1=theproblem;
				else
				if(previousproblem2==0)
				{previousproblem2=previousproblem1;
				previousproblem1=theproblem;}
		

		// again is cleared here, so the next Play click draws a fresh type.
		again = false;
		definenumbers();

		// Redraws only when the same type came with exactly the same two numbers as in the last
		// round.
		while ((previousproblem == theproblem) & (previousnum1 == thenum[1])
				& (previousnum2 == thenum[2])) {
			definenumbers();
		}
		previousproblem = theproblem;
		previousnum1 = thenum[1];
		previousnum2 = thenum[2];

		writeproblem();
		// Number buttons write into the answer box until a sketch box is clicked.
		postowrite = 1;
		for (int i = 1; i < 6; i++) {
			numberofLabel[i] = 0;
		}
		for (int i = 0; i < 10; i++) {
			stofposition[i] = "";
		}

	}

	/**
	 * Removes everything sketch or help placed: images, boxes, board, arrow, digits and operator
	 * labels are parked off-screen or shrunk to zero size, and the operand digits are emptied.
	 */
	public void clearhelp() {
		pinakasLabel.setBounds(-1000, 0, 0, 0);
		gotextLabel.setBounds(0, 0, 0, 0);
		gob.setBounds(0, 0, 0, 0);
		anthodoxiLabel[1].setBounds(-1000, 0, 0, 0);
		anthodoxiLabel[2].setBounds(-1000, 0, 0, 0);
		for (int i = 1; i < 11; i++) {
			fitoLabel[i].setBounds(-1000, 0, 0, 0);
			fito2Label[i].setBounds(-1000, 0, 0, 0);
		}
		equalLabel.setBounds(0, 0, 0, 0);
		for (int i = 1; i < 6; i++) {
			numberLabel[i].setBounds(-1000, 0, 0, 0);
			textnumberLabel[i].setBounds(-1000, 0, 0, 0);
			textnumberLabel[i].setText("");
		}
		circleaLabel[1].setBounds(-1000, 0, 0, 0);
		operationLabel[1].setBounds(-1000, 0, 0, 0);
		operationLabel[2].setBounds(-1000, 0, 0, 0);
	}

	/**
	 * Parks the history rows off-screen; only howmuch 1 does anything.
	 */
	public void clearHistoryDisplay(int howmuch) {
		if (howmuch == 1) {
			for (int i = 1; i < 9; i++) {
				numsuccessPanel[i].setBounds(-400, 0, 50, 50);
				numsuccessLabel[i].setBounds(-400, 0, 50, 50);
				successPanel[i].setBounds(-400, 0, 50, 50);
				triesPanel[i].setBounds(-400, 0, 50, 50);
			}
			for (int i = 1; i < 9; i++) {
				histanswerLabel[i].setBounds(-1000, 0, 0, 0);
				histtextanswerLabel[i].setBounds(-1000, 0, 0, 0);

			}
			explainPanel.setBounds(-1000, 0, 0, 0);
			explainLabel.setBounds(-1000, 0, 0, 0);
		}
	}

	/**
	 * Shows the choice screen: a gray left half with the title, a light gray right half with the
	 * history buttons, and every play control moved away. Hidden controls are parked through
	 * setBounds rather than setVisible.
	 */
	public void screenForChoices() {
		clearHistoryDisplay(1);
		playb.setEnabled(true);
		instructions1b.setBounds(0, 0, 0, 0);
		instructions2b.setBounds(0, 0, 0, 0);
		instructions3b.setBounds(0, 0, 0, 0);
		instructions4b.setBounds(0, 0, 0, 0);
		instructions5b.setBounds(0, 0, 0, 0);
		instructions6b.setBounds(0, 0, 0, 0);
		instructions8b.setBounds(0, 0, 0, 0);
		textLabel.setBounds(-1000, 0, 0, 0);
		helpb.setBounds(-1000, 0, 0, 0);
		againb.setBounds(-1000, 0, 0, 0);
		sketchb.setBounds(-1000, 0, 0, 0);
		gob.setBounds(-1000, 0, 0, 0);
		findtheposition(40, 200, 610, 40);
		infoPanel.setBounds(xpos, ypos, xwidth, yheight);
		infoLabel.setBounds(xpos, ypos, xwidth, yheight);
		homeb.setBounds(0, 0, 0, 0);
		buttonPanel.setBounds(0, 0, 0, 0);
		// backgroundPanel and historyPanel each cover half of the window.
		backgroundPanel.setBounds(0, 0, screenW / 2, screenH);
		backgroundPanel.setBackground(Color.gray);
		historyPanel.setBackground(Color.lightGray);
		historyPanel.setBounds(screenW / 2, 0, screenW / 2, screenH);

		findtheposition(740, 10, 150, 30);
		historyb.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(910, 10, 250, 30);
		newhistoryb.setBounds(xpos, ypos, xwidth, yheight);
		findtheposition(1180, 10, 65, 55);
		instructions7b.setBounds(xpos, ypos, xwidth, yheight);
		clearHistoryDisplay(1);
	}

	/**
	 * Removes every element of the previous round from view and empties the answer and operand
	 * texts, so a new problem starts on an empty board.
	 */
	public void clearScreenOfplay() {
		 
		gotextLabel.setBounds(0, 0, 0, 0);
		gob.setBounds(0, 0, 0, 0);
		wordfitoLabel.setText("");
		for (int i = 1; i < 3; i++) {
			anthodoxiLabel[i].setBounds(-1000, 0, 0, 0);
		}
		for (int i = 1; i < 11; i++) {
			fitoLabel[i].setBounds(-1000, 0, 0, 0);
		}
		for (int i = 1; i < 11; i++) {
			fito2Label[i].setBounds(-1000, 0, 0, 0);
		}
		for (int i = 1; i < 4; i++) {
			circleaLabel[i].setBounds(-1000, 0, 0, 0);
		}
		baseLabel.setBounds(-1000, 0, 0, 0);
		oppLabel.setBounds(-1000, 0, 0, 0);
		textLabel.setBounds(-1000, 0, 0, 0);
		for (int i = 1; i < 4; i++) {
			linetextLabel[i].setBounds(-1000, 0, 0, 0);
		}
		baseanswerLabel.setBounds(-1000, 0, 0, 0);
		tittle1baseLabel.setBounds(-1000, 0, 0, 0);
		answerbaseLabel.setBounds(-1000, 0, 0, 0);
		textanswerbaseLabel.setBounds(-1000, 0, 0, 0);
		textanswerbaseLabel.setText("");
		buttonPanel.setBounds(-1000, 0, 0, 0);
		for (int i = 1; i < 21; i++) {
			button[i].setBounds(-1000, 0, 0, 0);
		}
		for (int i = 1; i < 6; i++) {
			numberLabel[i].setBounds(-1000, 0, 0, 0);
			textnumberLabel[i].setBounds(-1000, 0, 0, 0);
			textnumberLabel[i].setText("");
		}
		for (int i = 1; i < 5; i++) {
			operationLabel[i].setBounds(-1000, 0, 0, 0);

		}
		pinakasLabel.setBounds(-1000, 0, 0, 0);
		equalLabel.setBounds(-1000, 0, 0, 0);

	}

	/**
	 * Switches from the choice layout to the play backdrop: the wall takes the top 65 percent of
	 * the window and the floor the rest. With screenH 1035, the wall is 672 high and the floor
	 * starts at 672 with a height of 362.
	 */
	public void screenForPlay() {
		clearHistoryDisplay(1);
		backgroundPanel.setBounds(-3000, 0, 0, 0);
		historyPanel.setBounds(-3000, 0, 0, 0);
		historyb.setBounds(-400, 0, 0, 0);
		newhistoryb.setBounds(-400, 0, 0, 0);
		instructions7b.setBounds(-400, 0, 0, 0);
		for (int i = 1; i < 9; i++) {
			circlebLabel[i].setBounds(-1000, 0, 0, 0);
		}
		infoLabel.setBounds(-1000, 0, 0, 0);
		infoPanel.setBounds(-1000, 0, 0, 0);
		wallPanelLabel.setBounds(0, 0, screenW, (int) (0.65 * screenH));
		floorPanelLabel.setBounds(0, (int) (0.65 * screenH), screenW,
				(int) ((1.0 - 0.65) * screenH));
		findtheposition(90, 80, 75, 60);
		homeb.setBounds(xpos, ypos, xwidth, yheight);
	}

	/**
	 * Zeroes tries and successes and writes eight "0,0" lines through a fresh HistoryData, which
	 * creates or truncates the file. The Formatter is closed, and so flushed, only when write is
	 * 1; every call in this file passes 1.
	 */
	public void initialiseHistory(int write) {
		for (int i = 1; i < 9; i++) {
			numsuccessPanel[i].setBounds(-400, 0, 50, 50);
			numsuccessLabel[i].setBounds(-400, 0, 50, 50);
			successPanel[i].setBounds(-400, 0, 50, 50);
			triesPanel[i].setBounds(-400, 0, 50, 50);
			circlebLabel[i].setBounds(-1000, 0, 0, 0);
			histtextanswerLabel[i].setBounds(-1000, 0, 0, 0);
		}
		explainLabel.setBounds(-1000, 0, 0, 0);
		explainPanel.setBounds(-1000, 0, 0, 0);

		for (int i = 1; i < 9; i++) {
			successes[i] = 0;
			tries[i] = 0;
		}
		HistoryData dataforhistory = new HistoryData();
		dataforhistory.openfile();
		for (int i = 1; i < 9; i++) {
			dataforhistory.addRecord(0, 0);
		}
		if (write == 1) {
			dataforhistory.closefile();
		}

	}

	/**
	 * Saves the counts of all eight types in order, one "tries,successes" line each, replacing the
	 * previous file content.
	 */
	public void Dealwritehistoryfile() {
		HistoryData dataforhistory = new HistoryData();

		dataforhistory.openfile();
		for (int i = 1; i < 9; i++) {
			dataforhistory.addRecord(tries[i], successes[i]);
		}

		dataforhistory.closefile();
	}

	/**
	 * Parses the open input line by line into tries and successes, line n going to type n.
	 * Characters are scanned up to the first comma; the part before it becomes tries and the rest
	 * successes, so "5,3" gives tries 5 and successes 3. If the last line read is empty, or
	 * nothing is read, all counts are reset.
	 */
	public void readRecords() {
		int recordint = 0, length = 0;
		String readingrecord;

		while (input.hasNextLine()) {
			recordint++;
			readingrecord = input.nextLine();
			length = readingrecord.length();
			int start = 0, end = 0;

			if (length > 0) {
				boolean yorn = false;
				while (!yorn) {
					String readchar;
					readchar = readingrecord.substring(end, end + 1);
					if (readchar.equals(",")) {
						yorn = true;
						String substring;
						substring = readingrecord.substring(start, end);
						tries[recordint] = Integer.parseInt(substring);
						start = end + 1;

					}
					end++;
				}
			}

			if (length > 0) {
				String substring;
				substring = readingrecord.substring(start, length);
				successes[recordint] = Integer.parseInt(substring);
			}

		}
		if (length == 0) {
			initialiseHistory(1);
		}
	}

	public void clearanswersresults() {
		for (int i = 1; i < 9; i++) {
			numsuccessPanel[i].setBounds(-400, 0, 50, 50);
			numsuccessLabel[i].setBounds(-400, 0, 50, 50);
			successPanel[i].setBounds(-400, 0, 50, 50);
			triesPanel[i].setBounds(-400, 0, 50, 50);
		}

	}

	/**
	 * Draws one row per type, 60 design units apart from y 140. Each row has a name box, the
	 * "successes / tries" text, a bar that is red when tries exceed successes and yellow
	 * otherwise, and a green bar over it whose width is successes / tries of 330 units. Example: 1
	 * of 4 on a 463-pixel bar gives a green part of (int)(0.25 * 463) = 115.
	 */
	public void displayHistory() {
		int  moves,fontSize;

		for (int i = 1; i < 9; i++) {
			circlebLabel[i].setIcon(circleWIcon);
		}
		fromhistory = false;
		moves = (int) (60 * ypixel);
		
		findtheposition(770, 90, 150, 30);
		explainPanel.setBounds(xpos, ypos, xwidth, yheight);
		explainLabel.setBounds(xpos, ypos, xwidth, yheight);
		fontSize = (int) (22 * xpixel);
		for (int i = 1; i < 9; i++) {
			String label = Integer.toString(i) + "th type";
			if (i == 1)
				label = "1st type";
			if (i == 2)
				label = "2nd type";
			if (i == 3)
				label = "3rd type";
			histtextanswerLabel[i].setText(label);
		}

		findtheposition(1270, 140, 45, 37);
		// The circles at x 1270 pick a type directly; clicking one plays that type.
		for (int i = 1; i < 9; i++) {
			circlebLabel[i].setBounds(xpos, ypos + (i - 1) * moves,
					xwidth, yheight);
		}

		for (int i = 1; i < 9; i++) {
			findtheposition(685, 140, 80, 40);
			histanswerLabel[i].setBounds(xpos, ypos + (i - 1) * moves,
					xwidth, yheight);
			histtextanswerLabel[i].setBounds(xpos, ypos + (i - 1) * moves,
					xwidth, yheight);
		}

		fontSize = (int) (24 * xpixel);
		for (int i = 1; i < 9; i++) {
			findtheposition(770, 140, 150, 40);
			numsuccessPanel[i].setBounds(xpos, ypos + (i - 1) * moves,
					xwidth, yheight);
			String success = Integer.toString(successes[i]);
			String triesString = Integer.toString(tries[i]);

			numsuccessLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));

			numsuccessLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
			numsuccessLabel[i].setVerticalAlignment(SwingConstants.CENTER);

			String info = success + " / " + triesString + " ";
			numsuccessLabel[i].setForeground(Color.blue);
			numsuccessLabel[i].setText(info);
			numsuccessLabel[i].setBounds(xpos, ypos + (i - 1) * moves,
					xwidth, yheight);

			findtheposition(930, 140, 330, 40);
			triesPanel[i].setBounds(xpos, ypos + (i - 1) * moves,
					xwidth, yheight);
			successPanel[i].setBounds(-1000, 0, 0, 0);
			triesPanel[i].setBackground(Color.yellow);
			if (tries[i] > 0) {
				float sucess = successes[i];
				float triesf = tries[i];
				if (triesf > sucess) {
					triesPanel[i].setBackground(Color.red);
				}
				// xwidth is reused for the green width; findtheposition sets it again at the start
				// of the next row.
				xwidth = (int) ((sucess / triesf) * xwidth);
				successPanel[i].setBounds(xpos, ypos + (i - 1) * moves,
						xwidth, yheight);
			}

		}

	}

	/**
	 * Loads the saved counts through the shared HistoryData.
	 */
	public void readhistory() {
		history.readhistoryfile();
	}

	/**
	 * Recolors the answer and operand boxes from iswrong and stofposition: red for wrong, green
	 * for a filled box, white for an empty one; the answer box is only red or white. The empty
	 * test compares with "" by reference, which matches the "" literals stored by imagesrun and
	 * the mouse handler.
	 */
	public void changeallLabelscolor() {

		if (!operationiswritten) {
			circleaLabel[1].setIcon(circleWIcon);
		}

		if (iswrong[1]) {
			answerbaseLabel.setIcon(numberRIcon);
		} else {
			answerbaseLabel.setIcon(numberWIcon);
		}

		if (iswrong[2]) {
			numberLabel[1].setIcon(numberRIcon);
		} else {
			if (stofposition[2] == "") {
				numberLabel[1].setIcon(numberWIcon);
			} else {
				numberLabel[1].setIcon(numberGIcon);
			}
		}

		if (iswrong[3]) {
			numberLabel[2].setIcon(numberRIcon);
		} else {
			if (stofposition[3] == "") {
				numberLabel[2].setIcon(numberWIcon);
			} else {
				numberLabel[2].setIcon(numberGIcon);
			}
		}
	}

	/**
	 * Lifts image which in the first box to show it as taken out. Problems 1 to 3 use the row of j
	 * images, where j is thenum[1] or, for problem 3, the sum, at y 410 instead of 420. Other
	 * problems use the 35-unit row at y 440 instead of 453. With j = 5 each image is 70 wide and
	 * spaced 100 apart, so image 3 sits at x 640.
	 */
	public void takeaoutfito1(int which) {
		int plantwidth,plantspacing;
		if (theproblem < 4) {
			int j = thenum[1];
			if (theproblem == 3) {
				j = thenum[1] + thenum[2];
			}
			plantwidth = 350 / j;
			plantspacing = 500 / j;

			findtheposition(440 + (which - 1) * plantspacing, 410, plantwidth, 70);
			fitoLabel[which].setIcon(fitoIcon[j]);
			fitoLabel[which].setBounds(xpos, ypos, xwidth, yheight);
		} else {
			findtheposition(325 + (which - 1) * 35, 440, 30, 50);
			fitoLabel[which].setIcon(fito2Icon);
			fitoLabel[which].setBounds(xpos, ypos, xwidth, yheight);
		}
	}

	/**
	 * Same lift for the second box, whose row starts at x 745.
	 */
	public void takeaoutfito2(int which) {
		findtheposition(745 + (which - 1) * 35, 440, 30, 50);
		fito2Label[which].setIcon(fito2Icon);
		fito2Label[which].setBounds(xpos, ypos, xwidth, yheight);
	}

	/**
	 * Undoes takeaoutfito1 by returning the image to its base row.
	 */
	public void placebackfito1(int which) {
		int plantwidth,plantspacing;
		if (theproblem < 4) {
			int j = thenum[1];
			if (theproblem == 3) {
				j = thenum[1] + thenum[2];
			}
			plantwidth = 350 / j;
			plantspacing = 500 / j;

			findtheposition(440 + (which - 1) * plantspacing, 420, plantwidth, 70);
			fitoLabel[which].setIcon(fitoIcon[j]);
			fitoLabel[which].setBounds(xpos, ypos, xwidth, yheight);
		} else {
			findtheposition(325 + (which - 1) * 35, 453, 30, 50);
			fitoLabel[which].setIcon(fito2Icon);
			fitoLabel[which].setBounds(xpos, ypos, xwidth, yheight);
		}
	}

	public void placebackfito2(int which) {
		findtheposition(745 + (which - 1) * 35, 453, 30, 50);
		fito2Label[which].setIcon(fito2Icon);
		fito2Label[which].setBounds(xpos, ypos, xwidth, yheight);
	}

	/**
	 * Adds the next image at the right end of the second box, up to ten images.
	 */
	public void placefito2() {
		if (allfita2 < 10) {
			allfita2++;
			fito2Label[allfita2].setIcon(fito2Icon);
			findtheposition(745 + (allfita2 - 1) * 35, 453, 30, 50);
			fito2Label[allfita2].setBounds(xpos, ypos, xwidth, yheight);
		}
	}
	/**
	 * Adds the next image to the first box. Problems 1 to 3 allow up to j images in the j-wide
	 * row; the others allow up to ten at 35-unit spacing. Removal is done by the mouse handler,
	 * which parks image allfita1 and counts down.
	 */
	public void placefito1() {
		int plantwidth,plantspacing;


			int j = thenum[1];
			if (theproblem == 3) {
				j = thenum[1] + thenum[2];
			}


			if ((theproblem < 4) & (allfita1 < j)) {
 			allfita1++;
			plantwidth = 350 / j;
			plantspacing = 500 / j;
			findtheposition(440 + (allfita1 - 1) * plantspacing, 420, plantwidth, 70);
			fitoLabel[allfita1].setIcon(fitoIcon[j]);
			fitoLabel[allfita1].setBounds(xpos, ypos, xwidth, yheight);
		}

		if ((theproblem > 3) & (allfita1 < 10)) {
 			allfita1++;
			fitoLabel[allfita1].setIcon(fito2Icon);
			findtheposition(325 + (allfita1 - 1) * 35, 453, 30, 50);
			fitoLabel[allfita1].setBounds(xpos, ypos, xwidth, yheight);
		}
	}
	/**
	 * Reads and writes the history file Files/<filenameSt>. Each instance owns its output, while
	 * input is the frame's shared Scanner.
	 */
	class HistoryData {
		private Formatter output;

		/**
		 * Opens the file for writing, creating or truncating it, and returns 0. On any failure it
		 * returns 1 with output null, which makes addRecord do nothing.
		 */
		public int openfile() {
			try {
			File dataFile = DataPaths.getDataFile("Files/"+filenameSt);
				output = new Formatter(dataFile);
				return 0;
			} catch (Exception e) {
				output = null;
				return 1;
			}
		}

		public void closefile() {
			if (output != null) {
				output.close();
				output = null;
			}
		}

		/**
		 * Opens the shared input Scanner as UTF-8. A missing file returns 1 and leaves input null.
		 */
		public int openfileRead() {
			try {
					
			File dataFile = DataPaths.getDataFile("Files/"+filenameSt);
				input = new Scanner(dataFile,"UTF-8");
				return 0;
			} catch (FileNotFoundException e) {
				input = null;
				return 1;
			}
		}

		public void closefileRead() {

			if (input != null) {
				input.close();
				input = null;
			}
		}

		/**
		 * Reads through a second HistoryData whose openfileRead sets the shared input. This
		 * instance's readRecords then reads it, and the reader is closed afterwards. If the file
		 * cannot be opened, the counts are reset and a zero file is written.
		 */
		public void readhistoryfile() {
			HistoryData dataforhistory = new HistoryData();
			if (dataforhistory.openfileRead() == 0) {
				readRecords();
				dataforhistory.closefileRead();
			} else {
				initialiseHistory(1);
			}
		}
		public void writehistoryfile(int endtype){
					openfile();
					// Writes types 1..endtype-1, so passing 9 writes all eight types.
					for (int i = 1; i < endtype; i++) {
					addRecord(tries[i], successes[i]);
					}
					closefile();
			
		}
		/**
		 * Fills type n from the n-th non-blank line in "tries,successes" form, trimming spaces
		 * around each number, so " 5 , 3" gives 5 and 3. A line without a comma still uses up a
		 * type number but leaves that type's counts as they were. No open input, or a file with no
		 * non-blank line, resets everything.
		 */
		public void readRecords() {
			int recordint=0;

			if (input == null) {
				initialiseHistory(1);
				return;
			}
			while (input.hasNextLine()) {
				String line = input.nextLine();
				// Blank lines are skipped without using up a type number.
				if(line.length()==0){
					continue;
				}
				recordint++;
				int commaIndex = line.indexOf(',');
				if (commaIndex < 0) {
					continue;
				}
				tries[recordint] = Integer.parseInt(line.substring(0,
						commaIndex).trim());
				successes[recordint] = Integer.parseInt(line.substring(commaIndex + 1)
						.trim());
			}
			if (recordint == 0) {
				initialiseHistory(1);
			}
		}

		/**
		 * Writes one "tries,successes" line ending with the platform line separator. Without an
		 * open file it returns quietly, and a formatting error is shown in a dialog.
		 */
		public void addRecord(int tries1, int succes1) {
			try {
				if (output == null)
						return;

				output.format("%d,%d%n", tries1, succes1);

			}catch (Exception ex){
				JOptionPane.showMessageDialog(null,
						"ERROR in addRecord:\n" + ex.toString());
			}
		}
	}

	/**
	 * One instance per clickable label. Sound toggles, history circles and the operator circle
	 * react in any mode. Box, image and slot clicks need sketch mode (tosketch): the left button
	 * (1) adds or lifts, and the right button (3) removes or puts back.
	 */
	class theMouseListener extends MouseInputAdapter {
		public theMouseListener() {
		}

		public void mouseClicked(MouseEvent me) {
			// circle1Label turns sound on and circle2Label turns it off; the dot marks the active
			// one.
			if (me.getSource() == circle1Label) {
				circle1Label.setIcon(circledotIcon);
				circle2Label.setIcon(circleW1Icon);
				withsound = true;
			}

			if (me.getSource() == circle2Label) {
				circle1Label.setIcon(circleW1Icon);
				circle2Label.setIcon(circledotIcon);
				withsound = false;
			}

			// A left click on the first box adds an image; a right click removes the last one
			// added.
			if (tosketch && ((me.getSource() == anthodoxiLabel[1]))) {

				if (me.getButton() == 1) {
					placefito1();
				} else {
					if (me.getButton() == 3) {
						if (allfita1 > 0) {
							fitoLabel[allfita1]
									.setBounds(-1000, 0, 0, 0);
							allfita1--;
						}
					}
				}

			}

			if (tosketch && ((me.getSource() == anthodoxiLabel[2]))) {

				if (me.getButton() == 1) {
					placefito2();
				} else {
					if (me.getButton() == 3) {
						if (allfita2 > 0) {

							fito2Label[allfita2]
									.setBounds(-1000, 0, 0, 0);

							allfita2--;
						}
					}
				}
			}

			// Clicking an image itself lifts it (left button) or puts it back (right button).
			if (tosketch) {
				for (int which = 1; which < 11; which++) {
					if (me.getSource() == fitoLabel[which]) {
						if (me.getButton() == 1) {
							takeaoutfito1(which);
						} else {
							if (me.getButton() == 3) {
								placebackfito1(which);
							}
						}

					}

				}
			}
			if (tosketch) {
				for (int which = 1; which < 11; which++) {
					if (me.getSource() == fito2Label[which]) {
						if (me.getButton() == 1) {
							takeaoutfito2(which);
						} else {
							if (me.getButton() == 3) {
								placebackfito2(which);
							}
						}

					}

				}
			}

			// Clicking the answer box selects it for the next number and clears what was in it.
			if ((me.getSource() == answerbaseLabel) && (tosketch)) {
				postowrite = 1;
				posofoperation = 0;
				textanswerbaseLabel.setText("");
				stofposition[1] = "";
				iswrong[postowrite] = false;
				findifitiswrong();
				changeallLabelscolor();

			answerbaseLabel.setIcon(numberGIcon);
			}
			// Clicking operand box i selects slot i + 1, empties it and resets its number to 0, so
			// findifitiswrong treats it as empty.
			for (int i = 1; i < 3; i++) {
				if ((me.getSource() == numberLabel[i]) && (tosketch)) {
					postowrite = i + 1;
					stofposition[i + 1] = "";

					posofoperation = 0;
					textnumberLabel[i].setText("");
					numberofLabel[i] = 0;
					iswrong[postowrite] = false;
					changeallLabelscolor();

					numberLabel[i].setIcon(numberGIcon);
				}
			}
			// Clicking the operator circle arms the plus/minus choice through posofoperation.
			for (int i = 1; i < 3; i++) {
				if (me.getSource() == circleaLabel[i]) {
					changeallLabelscolor();

					posofoperation = 1;
					circleaLabel[i].setIcon(circleGIcon);
				}
			}
			// Plays type i from the history list. fromhistory makes imagesrun keep theproblem = i
			// instead of drawing a type.
			for (int i = 1; i < 9; i++) {
				if (me.getSource() == circlebLabel[i]) {
					fromwhere=2;
					circlebLabel[i].setIcon(circleGIcon);

					theproblem = i;

					fromhistory = true;
					clearScreenOfplay();
					screenForPlay();
					playb.setEnabled(false);
					homeb.setEnabled(false);
					helpb.setEnabled(false);
					sketchb.setEnabled(false);
					imagesrun();
					helpb.setEnabled(true);
					sketchb.setEnabled(true);
				}
			}

			// The right operator is plus (1) for problems 3, 4 and 5, the additions, and minus (2)
			// otherwise. A right pick shows its sign in the circle and sets operationiswritten; a
			// wrong one shows a red circle.
			for (int i = 1; i < 3; i++) {
				if ((posofoperation > 0)
						&& (me.getSource() == operationLabel[i])) {
					int j1 = 2;
					if ((theproblem == 3) | (theproblem == 4)
							| (theproblem == 5)) {
						j1 = 1;
					}

					if (i == j1) {
						if (i == 1) {
							circleaLabel[1].setIcon(plusIcon);
						} else {
							circleaLabel[1].setIcon(minusIcon);
						}
						operationiswritten = true;
					} else {

						circleaLabel[1].setIcon(circleRIcon);
					}
				}
			}
		}

		/**
		 * True when each operand box is empty or holds thenum[2].
		 */
		public boolean labelsnumaccepted() {
			return (numberofLabel[1] == 0 || numberofLabel[1] == thenum[2])
					& (numberofLabel[2] == 0 || numberofLabel[2] == thenum[2]);
		}

		public void mouseDragged(MouseEvent me) {
		}

		public void mousePressed(MouseEvent me) {
		}

		public void mouseReleased(MouseEvent me) {
		}

		public void mouseEntered(MouseEvent me) {
		}

		public void mouseExited(MouseEvent me) {
		}

	}

	/**
	 * Runs after a problem is written. It locks the help, sketch, instruction and number buttons,
	 * plays the introduction once when sound is on and waits 2.7 seconds, then unlocks them.
	 * Exceptions are swallowed.
	 */
	class sayfirstinstruction implements Runnable {
		public void run() {
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
			instructions5b.setEnabled(false);

			instructions8b.setEnabled(false);
			helpb.setEnabled(false);
			sketchb.setEnabled(false);
			buttonsnotenabled();
			try {
				if (withsound&firsttime) {

					Sound.play("Files/Sounds/answerorbuttons.wav");
					Thread.sleep(2700);


				firsttime=false;
			}
			} catch (Exception ex) {
			}

			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			helpb.setEnabled(true);
			sketchb.setEnabled(true);

			firsttime = false;
			buttonsenabled();
		}
	}

	/**
	 * Plays the recording chosen by theinstruction with every control locked, waiting a fixed time
	 * after each clip. It then unlocks by mode: the sketch instructions only in sketch mode, gob
	 * and instructions8b in help mode, and help and sketch only outside help. Instruction 6
	 * unlocks the end-of-round buttons instead.
	 */
	class giveinstructions implements Runnable {
		public void run() {
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
			instructions5b.setEnabled(false);
			instructions6b.setEnabled(false);
			instructions8b.setEnabled(false);
			againb.setEnabled(false);
			homeb.setEnabled(false);
			playb.setEnabled(false);
			helpb.setEnabled(false);
			gob.setEnabled(false);
			sketchb.setEnabled(false);
			buttonsnotenabled();
			try {
				if (theinstruction == 1) {
					Sound.play("Files/Sounds/clickteacher.wav");
					Thread.sleep(2500);
				}
				if (theinstruction == 2) {
					Sound.play("Files/Sounds/toworkliketeachersketch.wav");
					Thread.sleep(3600);
				}
				if (theinstruction == 3) {
					Sound.play("Files/GSounds/tosketchaplant.wav");
					Thread.sleep(5500);
					Sound.play("Files/GSounds/todeleteaplant.wav");
					Thread.sleep(4500);
				}
				if (theinstruction == 4) {
					Sound.play("Files/GSounds/totakeoutaplant.wav");
					Thread.sleep(5000);
					Sound.play("Files/GSounds/toputplantback.wav");
					Thread.sleep(3800);
				}
				if (theinstruction == 5) {
					Sound.play("Files/Sounds/towriteat2.wav");
					Thread.sleep(9200);
				}
				if (theinstruction == 6) {
					Sound.play("Files/Sounds/forsameproblem.wav");
					Thread.sleep(6200);
					instructions6b.setEnabled(true);
					againb.setEnabled(true);
					homeb.setEnabled(true);
					playb.setEnabled(true);
				}
				if (theinstruction == 7) {
					Sound.play("Files/Sounds/meroslisis.wav");
					Thread.sleep(4500);

				}
				if (theinstruction != 6) {
					buttonsenabled();
					instructions1b.setEnabled(true);
					instructions2b.setEnabled(true);
					if (tosketch) {
						instructions3b.setEnabled(true);
						instructions4b.setEnabled(true);
						instructions5b.setEnabled(true);
					}
					if (tohelp) {
						gob.setEnabled(true);
						instructions8b.setEnabled(true);
						instructions1b.setEnabled(false);
						instructions2b.setEnabled(false);
					}

					if (!tohelp) {
						helpb.setEnabled(true);
						sketchb.setEnabled(true);
					}
				}

			} catch (Exception ex) {
			}

		}
	}

	/**
	 * Explains the choice screen: its buttons stay locked for 9.6 seconds after the clip starts,
	 * then are unlocked.
	 */
	class chooseprobleminstructions implements Runnable {
		public void run() {
			playb.setEnabled(false);
			historyb.setEnabled(false);
			newhistoryb.setEnabled(false);
			instructions7b.setEnabled(false);
			againb.setEnabled(false);

			try {

				Sound.play("Files/Sounds/dialexeprovlima.wav");
				Thread.sleep(9600);

				playb.setEnabled(true);
				historyb.setEnabled(true);
				newhistoryb.setEnabled(true);
				instructions7b.setEnabled(true);
				againb.setEnabled(true);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Runs alongside sketchproblem. It locks the instruction, help and sketch buttons, speaks the
	 * hint on the first sketch only, then unlocks them.
	 */
	class sketchinstructionsinit implements Runnable {
		public void run() {
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
			instructions5b.setEnabled(false);
			helpb.setEnabled(false);
			sketchb.setEnabled(false);
			try {
				if (sketchfirsttime) {
					Sound.play("Files/GSounds/pressbeside.wav");
					Thread.sleep(2600);
				}
				instructions1b.setEnabled(true);
				instructions2b.setEnabled(true);
				instructions3b.setEnabled(true);
				instructions4b.setEnabled(true);
				instructions5b.setEnabled(true);
				helpb.setEnabled(true);
				sketchb.setEnabled(true);
				sketchfirsttime = false;
			} catch (Exception ex) {
			}

		}
	}

	/**
	 * Lays out the sketch board: empty operand boxes, the operator circle, the plus and minus
	 * choices, and after one second the box image or images for the problem. allfita1 and allfita2
	 * restart at 0 because clearhelp removed the images.
	 */
	class sketchproblem implements Runnable {
		public void run() {
			clearhelp();
			answerbaseLabel.setIcon(numberWIcon);
			instructions3b.setEnabled(true);
			instructions4b.setEnabled(true);
			instructions5b.setEnabled(true);
			findtheposition(300, 245, 800, 160);
			pinakasLabel.setBounds(xpos, ypos, xwidth, yheight);
			int startx = 580;
			for (int i = 1; i < 3; i++) {
			findtheposition(startx + (i - 1) * 160, 300, 70, 50);
			numberLabel[i].setBounds(xpos, ypos, xwidth, yheight);
			textnumberLabel[i].setBounds(xpos, ypos, xwidth, yheight);
			numberLabel[i].setIcon(numberWIcon);
						}
			
			circleaLabel[1].setIcon(circleWIcon);
			findtheposition(670, 305, 45, 37);
			circleaLabel[1].setBounds(xpos, ypos, xwidth, yheight);
			operationLabel[1].setIcon(plusIcon);
			operationLabel[2].setIcon(minusIcon);
			for (int i = 1; i < 3; i++) {
				findtheposition(235, 300 + (i - 1) * 45, 45, 37);
				operationLabel[i]
						.setBounds(xpos, ypos, xwidth, yheight);
			}
			allfita1 = 0;
			allfita2 = 0;

			try {
				Thread.sleep(1000);			
			} catch (Exception ex) {
			}

			// Problems 1 to 3 use one large box; the others use two boxes side by side.
			if (theproblem < 4) {
				sketchproblem1();
			} else {
				sketchproblem2();

			}
			tosketch = true;
		}

		

		/**
		 * Shows the single anthodoxi1Icon box below the board.
		 */
		public void sketchproblem1() {
			try {

				anthodoxiLabel[1].setIcon(anthodoxi1Icon);
				findtheposition(390, 460, 600, 160);
				anthodoxiLabel[1]
						.setBounds(xpos, ypos, xwidth, yheight);
			} catch (Exception ex) {
			}
		}

		/**
		 * Shows the anthodoxi2aIcon box on the left and the anthodoxi2bIcon box on the right.
		 */
		public void sketchproblem2() {
			try {
				anthodoxiLabel[1].setIcon(anthodoxi2aIcon);
				findtheposition(295, 480, 400, 120);
				anthodoxiLabel[1]
						.setBounds(xpos, ypos, xwidth, yheight);
				anthodoxiLabel[2].setIcon(anthodoxi2bIcon);
				findtheposition(715, 480, 400, 120);
				anthodoxiLabel[2]
						.setBounds(xpos, ypos, xwidth, yheight);

			} catch (Exception ex) {
			}
		}

	}


	/**
	 * Runs one help step per thread. Each gob click advances thestep, and the help method for the
	 * current type shows that step's images and numbers, speaks when sound is on, and calls
	 * onbuttons at its last step.
	 */
	class helpmethod implements Runnable {
		int num[] = new int[4];

		public void run() {
			helpb.setEnabled(false);
			sketchb.setEnabled(false);
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
			instructions5b.setEnabled(false);
			// At step 0 only the board, the go arrow and its hint appear, and the three boxes turn
			// green.
			if (thestep == 0) {
				gob.setEnabled(true);
				numberLabel[1].setIcon(numberGIcon);
				numberLabel[2].setIcon(numberGIcon);
				answerbaseLabel.setIcon(numberGIcon);
				findtheposition(310, 245, 45, 40);
				gob.setBounds(xpos, ypos, xwidth, yheight);
				findtheposition(365, 250, 500, 35);
				gotextLabel.setBounds(xpos, ypos, xwidth, yheight);
				gotextLabel.setText("click on the arrow if it is enabled");
				findtheposition(300, 235, 800, 160);
				pinakasLabel.setBounds(xpos, ypos, xwidth, yheight);

			}

			if (theproblem == 1) {
				help1();
			}

			if (theproblem == 2) {
				help2();

			}
			if (theproblem == 3) {
				help3();
			}
			if (theproblem == 4) {
				help4();
			}
			if (theproblem == 5) {
				help5();
			}
			if (theproblem == 6) {
				help6();
			}
			if (theproblem == 7) {
				help7();
			}
			if (theproblem == 8) {
				help8();
			}
		}

		/**
		 * Ends help: unlocks the instruction, help, sketch and number buttons and leaves help
		 * mode.
		 */
		public void onbuttons() {
			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			helpb.setEnabled(true);
			sketchb.setEnabled(true);
			buttonsenabled();
			tohelp = false;
		}

		/**
		 * Help for problem 1, shown as a missing addend. Step 1 puts thenum[2] images in the box
		 * and writes thenum[2]. Step 2 builds "thenum[2] + _ = thenum[1]". Step 3 fills the
		 * remaining images slightly higher. Step 4 writes thenum[1] - thenum[2] and ends help.
		 * With thenum = 7, 3 each image is 50 wide and spaced 71 apart, so the first three sit at
		 * x 440, 511 and 582.
		 */
		public void help1() {
			try{
			int plantwidth,plantspacing;
			plantwidth = 350 / thenum[1];
			plantspacing = 500 / thenum[1];
			// painei sto thestep 1
			if (thestep == 1) {

				anthodoxiLabel[1].setIcon(anthodoxi1Icon);
				findtheposition(390, 460, 600, 160);
				anthodoxiLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[2] + 1; i++) {
					findtheposition(440 + (i - 1) * plantspacing, 420, plantwidth, 70);
					fitoLabel[i].setIcon(fitoIcon[thenum[1]]);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
 				}
 				String numString = Integer.toString(thenum[2]);
				findtheposition(310, 300, 70, 50);
				numberLabel[3].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[3].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[3].setText(numString);

			}
			// painei sto thestep 2
			if (thestep == 2) {
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/posafita.wav");
					Thread.sleep(3400);
					String numString = Integer.toString(thenum[1]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(900);

					instructions8b.setEnabled(true);
					gob.setEnabled(true);
				}

				operationLabel[2].setIcon(plusIcon);
				findtheposition(390, 305, 45, 37);
				operationLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				Thread.sleep(100);
				findtheposition(445, 300, 70, 50);
				numberLabel[4].setBounds(xpos, ypos, xwidth, yheight);
				Thread.sleep(100);
				findtheposition(530, 305, 45, 37);
				equalLabel.setBounds(xpos, ypos, xwidth, yheight);
				Thread.sleep(100);
				String numString = Integer.toString(thenum[1]);
				findtheposition(585, 300, 70, 50);
				numberLabel[5].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[5].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[5].setText(numString);
			}
			// painei sto thestep 3
			if (thestep == 3) {
				for (int i = thenum[2] + 1; i < thenum[1] + 1; i++) {
					findtheposition(440 + (i - 1) * plantspacing, 400, plantwidth, 70);
					fitoLabel[i].setIcon(fitoIcon[thenum[1]]);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
					Thread.sleep(100);
				}

			}
			// painei sto thestep 4
			if (thestep == 4) {
				int firstx = 780;
				for (int i = 1; i < 3; i++) {
					String numString = Integer.toString(thenum[i]);
					findtheposition(firstx + (i - 1) * 150, 300, 70, 50);
					numberLabel[i].setBounds(xpos, ypos, xwidth, yheight);
					textnumberLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
					textnumberLabel[i].setText(numString);

				}
				operationLabel[1].setIcon(minusIcon);
				findtheposition(870, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				gob.setEnabled(false);
				instructions8b.setEnabled(false);
				onbuttons();

			}
		}catch(Exception ex){
		}
		}

		/**
		 * Help for problem 2. Step 1 fills the box with thenum[1] images and writes that number.
		 * Step 2 shows the minus sign. Step 3 lifts the first thenum[2] images to y 380, writes
		 * thenum[2] and ends help.
		 */
		public void help2() {
			try{
			int plantwidth,plantspacing;
			plantwidth = 350 / thenum[1];
			plantspacing = 500 / thenum[1];
			// painei sto thestep 1
			if (thestep == 1) {

				anthodoxiLabel[1].setIcon(anthodoxi1Icon);
				findtheposition(390, 460, 600, 160);
				anthodoxiLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[1] + 1; i++) {
					findtheposition(440 + (i - 1) * plantspacing, 420, plantwidth, 70);
					fitoLabel[i].setIcon(fitoIcon[thenum[1]]);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);

				}
				String numString = Integer.toString(thenum[1]);
				findtheposition(580, 300, 70, 50);
				numberLabel[1].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[1].setText(numString);
				Thread.sleep(1000);

			}
			// painei sto thestep 2
			if (thestep == 2) {

				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/bgazoume.wav");
					Thread.sleep(800);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}

				operationLabel[1].setIcon(minusIcon);
				findtheposition(670, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);

			}
			// painei sto thestep 3
			if (thestep == 3) {
				for (int i = 1; i < thenum[2] + 1; i++) {
					findtheposition(440 + (i - 1) * plantspacing, 380, plantwidth, 70);
					fitoLabel[i].setIcon(fitoIcon[thenum[1]]);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
					Thread.sleep(100);
				}
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					String numString = Integer.toString(thenum[2]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[2] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(600);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}

				String numString = Integer.toString(thenum[2]);
				findtheposition(740, 300, 70, 50);
				numberLabel[2].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[2].setText(numString);
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/posamenoun.wav");
					Thread.sleep(1400);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(1500);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);

				}

				gob.setEnabled(false);
				instructions8b.setEnabled(false);

				onbuttons();

			}
		}catch(Exception ex){
		}
		}

		/**
		 * Help for problem 3. The box is sized for the sum j, so fitoIcon[j] is used, and the box
		 * is redrawn on every step. Step 1 places thenum[1] images, step 2 shows plus, and step 3
		 * adds images thenum[1]+1 to j slightly higher and writes thenum[2]. With thenum = 2, 4, j
		 * is 6 and each image is 350 / 6 = 58 wide.
		 */
		public void help3() {
			try{
			int plantwidth,plantspacing;

			int j = thenum[1] + thenum[2];
			plantwidth = 350 / j;
			plantspacing = 500 / j;

			anthodoxiLabel[1].setIcon(anthodoxi1Icon);
			findtheposition(390, 460, 600, 160);
			anthodoxiLabel[1].setBounds(xpos, ypos, xwidth, yheight);
			// painei sto thestep 1
			if (thestep == 1) {
				for (int i = 1; i < thenum[1] + 1; i++) {
					findtheposition(440 + (i - 1) * plantspacing, 420, plantwidth, 70);
					fitoLabel[i].setIcon(fitoIcon[j]);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
				}

				String numString = Integer.toString(thenum[1]);
				findtheposition(580, 300, 70, 50);
				numberLabel[1].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[1].setText(numString);
			}
			// painei sto thestep 2
			if (thestep == 2) {
				operationLabel[1].setIcon(plusIcon);
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/fiteboume.wav");
					Thread.sleep(1000);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}
				findtheposition(670, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);

			}
			// painei sto thestep 3
			if (thestep == 3) {
				gob.setEnabled(false);
				instructions8b.setEnabled(false);
				if (withsound) {
					String numString = Integer.toString(thenum[2]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[2] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(600);
				}
				for (int i = thenum[1] + 1; i < j + 1; i++) {
					findtheposition(440 + (i - 1) * plantspacing, 400, plantwidth, 70);
					fitoLabel[i].setIcon(fitoIcon[j]);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
					Thread.sleep(200);
				}

				String numString = Integer.toString(thenum[2]);
				findtheposition(740, 300, 70, 50);
				numberLabel[2].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[2].setText(numString);
				if (withsound) {
					Sound.play("Files/GSounds/posaginonte.wav");
					Thread.sleep(1700);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(1500);
				}
				onbuttons();

			}
		}catch(Exception ex){
		}
		}

		/**
		 * Help for problem 4. Step 1 fills the left box with thenum[1] images, step 2 fills the
		 * right box with thenum[2], and step 3 shows plus and ends help.
		 */
		public void help4() {
			try{
			// painei sto thestep 1
			if (thestep == 1) {
				anthodoxiLabel[1].setIcon(anthodoxi2aIcon);
				findtheposition(295, 480, 400, 120);
				anthodoxiLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[1] + 1; i++) {
					fitoLabel[i].setIcon(fito2Icon);
					findtheposition(325 + (i - 1) * 35, 453, 30, 50);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
					Thread.sleep(100);
				}

				String numString = Integer.toString(thenum[1]);
				findtheposition(580, 300, 70, 50);
				numberLabel[1].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[1].setText(numString);

			}
			// painei sto thestep 2
			if (thestep == 2) {
				anthodoxiLabel[2].setIcon(anthodoxi2bIcon);
				findtheposition(715, 480, 400, 120);
				anthodoxiLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				String numString;
				for (int i = 1; i < thenum[2] + 1; i++) {
					fito2Label[i].setIcon(fito2Icon);
					findtheposition(745 + (i - 1) * 35, 453, 30, 50);
					fito2Label[i].setBounds(xpos, ypos, xwidth,
							yheight);

					Thread.sleep(100);
				}

				numString = Integer.toString(thenum[2]);
				findtheposition(740, 300, 70, 50);
				numberLabel[2].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[2].setText(numString);

			}
			// painei sto thestep 3
			if (thestep == 3) {

				gob.setEnabled(false);
				instructions8b.setEnabled(false);
				operationLabel[1].setIcon(plusIcon);
				findtheposition(670, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);

				if (withsound) {

					Sound.play("Files/GSounds/posainedyo.wav");
					Thread.sleep(3500);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(1500);
				}
				onbuttons();
			}
		}catch(Exception ex){
		}
		}

		/**
		 * Help for problem 5. Step 1 fills the left box with thenum[1] images, step 2 puts as many
		 * into the right box, step 3 appends thenum[2] more lifted to y 440, and step 4 shows plus
		 * and ends help.
		 */
		public void help5() {
			try{
			// painei sto thestep 1
			if (thestep == 1) {
				anthodoxiLabel[1].setIcon(anthodoxi2aIcon);
				findtheposition(295, 480, 400, 120);
				anthodoxiLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[1] + 1; i++) {
					fitoLabel[i].setIcon(fito2Icon);
					findtheposition(325 + (i - 1) * 35, 453, 30, 50);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
				}
			}
			// painei sto thestep 2
			if (thestep == 2) {
				anthodoxiLabel[2].setIcon(anthodoxi2bIcon);
				findtheposition(715, 480, 400, 120);
				anthodoxiLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);

				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/protakekafe.wav");
					Thread.sleep(2350);
					String numString = Integer.toString(thenum[1]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[1] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(600);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}
				for (int i = 1; i < thenum[1] + 1; i++) {
					fito2Label[i].setIcon(fito2Icon);
					findtheposition(745 + (i - 1) * 35, 453, 30, 50);
					fito2Label[i].setBounds(xpos, ypos, xwidth,
							yheight);

				}

				String numString = Integer.toString(thenum[1]);
				findtheposition(580, 300, 70, 50);
				numberLabel[1].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[1].setText(numString);
			}
			// painei sto thestep 3
			if (thestep == 3) {
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/metaakomi.wav");
					Thread.sleep(1250);
					String numString = Integer.toString(thenum[2]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[2] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(500);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}
				// The extra images continue the right row: x 745 + 35 * thenum[1] is the place of
				// image thenum[1] + 1, e.g. 850 for thenum[1] = 3. Their index thenum[1] + i stays
				// at most 10 because the sum is at most 10.
				int firstx = thenum[1] * 35 + 745;
				for (int i = 1; i < thenum[2] + 1; i++) {
					fito2Label[thenum[1] + i].setIcon(fito2Icon);
					findtheposition(firstx + (i - 1) * 35, 440, 30, 50);
					fito2Label[thenum[1] + i].setBounds(xpos, ypos,
							xwidth, yheight);

				}

				String numString = Integer.toString(thenum[2]);
				findtheposition(740, 300, 70, 50);
				numberLabel[2].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[2].setText(numString);
			}
			// painei sto thestep 4
			if (thestep == 4) {
				gob.setEnabled(false);
				instructions8b.setEnabled(false);
				operationLabel[1].setIcon(plusIcon);
				findtheposition(670, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				if (withsound) {
					Sound.play("Files/GSounds/posaginonte.wav");
					Thread.sleep(1700);
					Sound.play("Files/GSounds/stinkafe.wav");
					Thread.sleep(1500);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(1500);
				}
				onbuttons();
			}
		}catch(Exception ex){
		}
		}

		/**
		 * Help for problem 6. It works as for problem 5 up to step 2; step 3 then lifts the last
		 * thenum[2] images of the right box, and step 4 shows minus and ends help.
		 */
		public void help6() {
			try{
			// painei sto thestep 1
			if (thestep == 1) {
				anthodoxiLabel[1].setIcon(anthodoxi2aIcon);
				findtheposition(295, 480, 400, 120);
				anthodoxiLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[1] + 1; i++) {
					fitoLabel[i].setIcon(fito2Icon);
					findtheposition(325 + (i - 1) * 35, 453, 30, 50);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
				}
			}
			// painei sto thestep 2
			if (thestep == 2) {
				anthodoxiLabel[2].setIcon(anthodoxi2bIcon);
				findtheposition(715, 480, 400, 120);
				anthodoxiLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/protakekafe.wav");
					Thread.sleep(2350);
					String numString = Integer.toString(thenum[1]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[1] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(600);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}
				for (int i = 1; i < thenum[1] + 1; i++) {
					fito2Label[i].setIcon(fito2Icon);
					findtheposition(745 + (i - 1) * 35, 453, 30, 50);
					fito2Label[i].setBounds(xpos, ypos, xwidth,
							yheight);

				}

				String numString = Integer.toString(thenum[1]);
				findtheposition(580, 300, 70, 50);
				numberLabel[1].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[1].setText(numString);

			}
			// painei sto thestep 3
			if (thestep == 3) {
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/metabgazoume.wav");
					Thread.sleep(1000);
					String numString = Integer.toString(thenum[2]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[2] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(500);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}
				// 710 + 35 * thenum[1] equals 745 + 35 * (thenum[1] - 1), the x of the rightmost
				// image. For thenum[1] = 5, image 5 is lifted at 885 and image 4 at 850.
				int firstx = thenum[1] * 35 + 710;
				for (int i = 1; i < thenum[2] + 1; i++) {
					fito2Label[thenum[1] - i + 1].setIcon(fito2Icon);
					findtheposition(firstx - (i - 1) * 35, 440, 30, 50);
					fito2Label[thenum[1] - i + 1].setBounds(xpos, ypos,
							xwidth, yheight);

				}
				String numString = Integer.toString(thenum[2]);
				findtheposition(740, 300, 70, 50);
				numberLabel[2].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[2].setText(numString);
			}
			// painei sto thestep 4
			if (thestep == 4) {
				gob.setEnabled(false);
				instructions8b.setEnabled(false);
				operationLabel[1].setIcon(minusIcon);
				findtheposition(670, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);

				if (withsound) {
					Sound.play("Files/GSounds/posamenoun.wav");
					Thread.sleep(1500);
					Sound.play("Files/GSounds/stinkafe.wav");
					Thread.sleep(1500);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(1500);
				}

				onbuttons();
			}
		}catch(Exception ex){
		}
		}

		/**
		 * Help for problem 7. The left box gets thenum[1] images and that number, and the right
		 * box gets thenum[2] images. Step 3 lifts thenum[2] images from the right end of the left
		 * box, and step 4 shows minus and ends help.
		 */
		public void help7() {
			try{
			// painei sto thestep 1
			if (thestep == 1) {
				anthodoxiLabel[1].setIcon(anthodoxi2aIcon);
				findtheposition(295, 480, 400, 120);
				anthodoxiLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[1] + 1; i++) {
					fitoLabel[i].setIcon(fito2Icon);
					findtheposition(325 + (i - 1) * 35, 453, 30, 50);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
				}

				String numString = Integer.toString(thenum[1]);
				findtheposition(580, 300, 70, 50);
				numberLabel[1].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[1].setText(numString);
			}

			// painei sto thestep 2
			if (thestep == 2) {
				anthodoxiLabel[2].setIcon(anthodoxi2bIcon);
				findtheposition(715, 480, 400, 120);
				anthodoxiLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[2] + 1; i++) {
					fito2Label[i].setIcon(fito2Icon);
					findtheposition(745 + (i - 1) * 35, 453, 30, 50);
					fito2Label[i].setBounds(xpos, ypos, xwidth,
							yheight);
				}
			}
			// painei sto thestep 3
			if (thestep == 3) {
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/bgazoumegriza.wav");
					Thread.sleep(2000);
					String numString = Integer.toString(thenum[2]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[2] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(600);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}
				// 290+thenum[1]*35 is the x of plant thenum[1] in box 1. Plants are lifted from
				// the right end as in help6.
				int firstx = thenum[1] * 35 + 290;
				for (int i = 1; i < thenum[2] + 1; i++) {
					fitoLabel[thenum[1] - i + 1].setIcon(fito2Icon);
					findtheposition(firstx - (i - 1) * 35, 440, 30, 50);
					fitoLabel[thenum[1] - i + 1].setBounds(xpos, ypos,
							xwidth, yheight);
				}

				String numString = Integer.toString(thenum[2]);
				findtheposition(740, 300, 70, 50);

				numberLabel[2].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[2].setText(numString);

				gob.setEnabled(true);
			}
			// painei sto thestep 4
			if (thestep == 4) {
				gob.setEnabled(false);
				instructions8b.setEnabled(false);
				operationLabel[1].setIcon(minusIcon);
				findtheposition(670, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				if (withsound) {
					Sound.play("Files/GSounds/posamenoun.wav");
					Thread.sleep(1500);
					Sound.play("Files/GSounds/stigriza.wav");
					Thread.sleep(1500);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(1500);
				}
				onbuttons();
			}
		}catch(Exception ex){
		}
		}

		/**
		 * Help for problem 8. The left box gets thenum[2] images, and the right box gets thenum[1]
		 * with that number written. Step 3 lifts thenum[2] images from the right end of the right
		 * box, and step 4 shows minus and ends help.
		 */
		public void help8() {
			try{
			// painei sto thestep 1
			if (thestep == 1) {
				anthodoxiLabel[1].setIcon(anthodoxi2aIcon);
				findtheposition(295, 480, 400, 120);
				anthodoxiLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[2] + 1; i++) {
					fitoLabel[i].setIcon(fito2Icon);
					findtheposition(325 + (i - 1) * 35, 453, 30, 50);
					fitoLabel[i].setBounds(xpos, ypos, xwidth,
							yheight);
				}
			}

			// painei sto thestep 2
			if (thestep == 2) {
				anthodoxiLabel[2].setIcon(anthodoxi2bIcon);
				findtheposition(715, 480, 400, 120);
				anthodoxiLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				for (int i = 1; i < thenum[1] + 1; i++) {
					fito2Label[i].setIcon(fito2Icon);
					findtheposition(745 + (i - 1) * 35, 453, 30, 50);
					fito2Label[i].setBounds(xpos, ypos, xwidth,
							yheight);
				}

				String numString = Integer.toString(thenum[1]);
				findtheposition(580, 300, 70, 50);
				numberLabel[1].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[1].setText(numString);

			}
			// painei sto thestep 3
			if (thestep == 3) {
				if (withsound) {
					gob.setEnabled(false);
					instructions8b.setEnabled(false);
					Sound.play("Files/GSounds/bgazoumekafe.wav");
					Thread.sleep(2000);
					String numString = Integer.toString(thenum[2]);
					Sound.play("Files/Sounds/N" + numString + ".wav");
					Thread.sleep(800);
					String fita;
					if (thenum[2] == 1) {
						fita = "fito.wav";
					} else {
						fita = "fita.wav";
					}
					Sound.play("Files/GSounds/" + fita);
					Thread.sleep(600);
					gob.setEnabled(true);
					instructions8b.setEnabled(true);
				}

				// Same rightmost-image position as in help6.
				int firstx = thenum[1] * 35 + 710;
				for (int i = 1; i < thenum[2] + 1; i++) {
					fito2Label[thenum[1] - i + 1].setIcon(fito2Icon);
					findtheposition(firstx - (i - 1) * 35, 440, 30, 50);
					fito2Label[thenum[1] - i + 1].setBounds(xpos, ypos,
							xwidth, yheight);
				}
				String numString = Integer.toString(thenum[2]);
				findtheposition(740, 300, 70, 50);
				numberLabel[2].setBounds(xpos, ypos, xwidth, yheight);
				textnumberLabel[2].setBounds(xpos, ypos, xwidth,
						yheight);
				textnumberLabel[2].setText(numString);

			}
			// painei sto thestep 4
			if (thestep == 4) {
				gob.setEnabled(false);
				instructions8b.setEnabled(false);
				operationLabel[1].setIcon(minusIcon);
				findtheposition(670, 305, 45, 37);
				operationLabel[1].setBounds(xpos, ypos, xwidth,
						yheight);
				if (withsound) {
					Sound.play("Files/GSounds/posamenoun.wav");
					Thread.sleep(1500);
					Sound.play("Files/GSounds/stinkafe.wav");
					Thread.sleep(1500);
					Sound.play("Files/GSounds/ineapantisi.wav");
					Thread.sleep(1500);
				}
				onbuttons();
			}
		}catch(Exception ex){
		}
		}


	}

	/**
	 * Scores the answer just written into the answer box, and every answer counts one try for the
	 * type. A right answer locks the controls, shows the unit word and plays a sound, and counts a
	 * success only without help. The board is then cleared and again, home and play are offered. A
	 * wrong answer shows red, plays a sound and unlocks the number buttons for another try. The
	 * counts are saved in both cases.
	 */
	class ending implements Runnable {
		public void run() {

			try {
				tries[theproblem]++;
			if (theAnswer == theRezult) {

					helpb.setEnabled(false);
					sketchb.setEnabled(false);
					gob.setEnabled(false);
					instructions1b.setEnabled(false);
					instructions2b.setEnabled(false);
					instructions3b.setEnabled(false);
					instructions4b.setEnabled(false);
					instructions5b.setEnabled(false);

					instructions8b.setEnabled(false);
					buttonsnotenabled();
					tohelp = false;

					// The word after the answer follows the result: 1 takes the singular.
					String filada = "plants";
					if (theRezult == 1) {
						filada = "plant";
					}

				wordfitoLabel.setText(filada);
				findtheposition(720, 167, 150, 40);
				wordfitoLabel.setBounds(xpos, ypos, xwidth, yheight);

			answerbaseLabel.setIcon(numberGIcon);

				
				if (!hastakenhelp) {
				Sound.play("Files/Sounds/bravo.wav");
				successes[theproblem]++;				
				} else {
				Sound.play("Files/Sounds/correct.wav");
				}

				Thread.sleep(1500);
				
				
				againb.setEnabled(true);
				instructions6b.setEnabled(true);
				homeb.setEnabled(true);
				playb.setEnabled(true);
				clearScreenOfplay();
				// After a correct answer the file is written, with or without help.
				Dealwritehistoryfile();
			}
			

				// tries was already increased above, so each wrong answer lowers the type's share
				// of successes.
				if (theAnswer != theRezult) {
					buttonsnotenabled();

				answerbaseLabel.setIcon(numberRIcon);
					Dealwritehistoryfile();
				Sound.play("Files/Sounds/tryagain.wav");
				Thread.sleep(1500);
				buttonsenabled();
				}

			} catch (Exception ex) {
			}
		}
	}

}
