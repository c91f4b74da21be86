/*
 * Holds one player's score, continent code and rank in each of the six continents. The codes 1 to
 * 6 are inlined into AmazonScoreRegistry's queries and stored there as one digit, so they must
 * stay single digits. The fields are package-private: AmazonScoreRegistry.addHighScore writes the
 * six positions directly, and other code reads them through the getters.
 */
package com.quatatra.minimath2.asr;

public class LDDMScore {
    public static final int NAM = 1; // North America
    public static final int SAM = 2; // South America
    public static final int EU = 3; // Europe
    public static final int AFR = 4; // Africa
    public static final int AS = 5; // Asia
    public static final int AOC = 6; // Australia and Oceania   
   String player_id;
   int score;
   int continent;
   /**
    * Positions are 1-based ranks from getContinentPos. A value of 0 means the score is not ranked
    * yet, or the attribute was missing when it was read back.
    */
   int nam_pos;
   int sam_pos;
   int eu_pos;
   int afr_pos;
   int as_pos;
   int aoc_pos;
   
   public  LDDMScore(String player,  
		   int score,
		   int continent,
		   int nam_pos,
		   int sam_pos,
		   int eu_pos,
		   int afr_pos,
		   int as_pos,
		   int aoc_pos) {
	   this.player_id = player;
	   this.score = score;  
	   this.continent = continent;
	   this.nam_pos = nam_pos;
	   this.sam_pos = sam_pos;
	   this.eu_pos = eu_pos;
	   this.afr_pos = afr_pos;
	   this.as_pos = as_pos;
	   this.aoc_pos = aoc_pos;	   
   }
   
   /**
    * Used before ranking; addHighScore fills in the positions afterwards.
    */
   public  LDDMScore(String player, 
		   int score,
		   int continent) {
	   this.player_id = player;
	   this.score = score;
	   this.continent = continent;
	   this.nam_pos = 0;
	   this.sam_pos = 0;
	   this.eu_pos = 0;
	   this.afr_pos = 0;
	   this.as_pos = 0;
	   this.aoc_pos = 0;	   
   }

   public String getPlayer() {
	   return this.player_id;
   }
   
   public int getScore() {
	   return this.score;
   }
   
   public int getContinent() {
	   return this.continent;
   }   
   
   public int getNamPos() {
	   return this.nam_pos;
   }
   
   public int getSamPos() {
	   return this.sam_pos;
   }   

   public int getEuPos() {
	   return this.eu_pos;
   }   

   public int getAfrPos() {
	   return this.afr_pos;
   }   

   public int getAsPos() {
	   return this.as_pos;
   }   
   
   public int getAocPos() {
	   return this.aoc_pos;
   }   
}
