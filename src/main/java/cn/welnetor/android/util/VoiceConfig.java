/*
 * Lists voice file names; each entry of voiceTypes is also the index of its file name, so
 * getVoiceFileName(1) returns the .wav name.
 */
package cn.welnetor.android.util;

public class VoiceConfig {

   public final static String voiceFileNames[ ]={
           "welnetor_voice.raw",
           "welnetor_voice.wav",
           "welnetor_voice.mp3"
   };

   public final static int voiceTypes[] = {
           0,1,2
   };

   public static String getVoiceFileName(int type){
       // A type outside 0 to 2 throws ArrayIndexOutOfBoundsException.
       return voiceFileNames[type];
   }
}
