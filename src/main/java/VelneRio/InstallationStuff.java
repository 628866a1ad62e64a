package VelneRio;

import java.io.File;

/** Methods about installation paths for Cheesy
 */
public abstract class InstallationStuff {

    /**
     * Ends with a slash so a subdirectory or file name can be appended directly.
     */
    static String programPath = System.getProperty("user.home")+"/CheesyAlgorithms/";

    public static String getProgramPath(){
        return programPath;
    }

    //creates a directory for a program in the Cheesy Algorithms portfolio, named by subdir.
    public static void makeCheesyDir(String subdir){   
        (new File(programPath+subdir)).mkdirs();
    }

    /** Creates the preset directory for Cheesy (the program path).
     * Use this along with getProgramPath()+<subdir>
     * */
    public static void makeCheesyDir(){   
        (new File(programPath)).mkdirs();
    }


}
