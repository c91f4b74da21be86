/*
 * Keeps game high scores in an Amazon SimpleDB domain, one item per player id, and ranks each new
 * score against the stored ones in all six continents. addPlayerScore builds a score and hands it
 * to addHighScore. addHighScore runs one count query per continent through getContinentPos, then
 * writes the score, the continent and the six positions as replaceable attributes, so a player's
 * later score overwrites the earlier one. getPlayer reads an item back and turns its zero-padded
 * strings into ints with the two attribute helpers. Numbers are stored zero-padded because
 * SimpleDB compares values as strings. The constructor creates the one client that all methods
 * share.
 */
package com.quatatra.minimath2.asr;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.simpledb.AmazonSimpleDBClient;
import com.amazonaws.services.simpledb.model.Attribute;
import com.amazonaws.services.simpledb.model.GetAttributesRequest;
import com.amazonaws.services.simpledb.model.GetAttributesResult;
import com.amazonaws.services.simpledb.model.Item;
import com.amazonaws.services.simpledb.model.PutAttributesRequest;
import com.amazonaws.services.simpledb.model.ReplaceableAttribute;
import com.amazonaws.services.simpledb.model.SelectRequest;
import com.amazonaws.services.simpledb.util.SimpleDBUtils;

import java.util.ArrayList;
import java.util.List;

public class AmazonScoreRegistry {
   /**
    * Items in this domain are named by player id; all reads, counts and writes in this class use
    * it.
    */
   private static final String SCORES_DOMAIN = "LDTMScores";
   private static final String SCORE_ATTRIBUTE = "score";
   private static final String PLAYER_ATTRIBUTE = "player-id";
   /**
    * The continent is stored as a single digit, so the stored value matches the continent code
    * inlined into the queries below, for example '3' for Europe.
    */
   private static final String SCORE_CONTINENT = "continent";   
   private static final String NAM_POS = "nam-pos";   
   private static final String SAM_POS = "sam-pos"; 
   private static final String EU_POS = "eu-pos"; 
   private static final String AFR_POS = "afr-pos"; 
   private static final String AS_POS = "as-pos"; 
   private static final String AOC_POS = "aoc-pos"; 
   /**
    * SimpleDB answers a count with one item whose first attribute holds the number as text.
    */
   private static final String COUNT_QUERY = "select count(*) from "+ SCORES_DOMAIN;
   /**
    * Each position query stops just after the opening quote of the score bound, and
    * getContinentPos appends the padded score and the closing quote. For NAM the text ends in
    * continent='1' and score >=' before that.
    */
   private static final String NAM_POS_QUERY = COUNT_QUERY + " where " +
   		SCORE_CONTINENT + "='" + LDDMScore.NAM +"' and " +
   		SCORE_ATTRIBUTE + " >='";
   private static final String SAM_POS_QUERY = COUNT_QUERY + " where " +
		SCORE_CONTINENT + "='" + LDDMScore.SAM +"' and " +
		SCORE_ATTRIBUTE + " >='";
   private static final String EU_POS_QUERY = COUNT_QUERY + " where " +
		SCORE_CONTINENT + "='" + LDDMScore.EU +"' and " +
		SCORE_ATTRIBUTE + " >='";
   private static final String AFR_POS_QUERY = COUNT_QUERY + " where " +
		SCORE_CONTINENT + "='" + LDDMScore.AFR +"' and " +
		SCORE_ATTRIBUTE + " >='";
   private static final String AS_POS_QUERY = COUNT_QUERY + " where " +
		SCORE_CONTINENT + "='" + LDDMScore.AS +"' and " +
		SCORE_ATTRIBUTE + " >='";
   private static final String AOC_POS_QUERY = COUNT_QUERY + " where " +
		SCORE_CONTINENT + "='" + LDDMScore.AOC +"' and " +
		SCORE_ATTRIBUTE + " >='";      
   /**
    * Created once in the constructor and used by every request of this instance.
    */
   protected AmazonSimpleDBClient sdbClient;
   protected String nextToken;     
   /**
    * Holds the result of the last getCount call.
    */
   protected int count;
   protected int sortMethod;
   
   /**
    * Credentials come from Constants. When the endpoint system property is set, the client is
    * pointed there; otherwise it keeps its default endpoint.
    */
   public AmazonScoreRegistry() {
       AWSCredentials credentials = new BasicAWSCredentials(
            Constants.ACCESS_KEY_ID, Constants.SECRET_KEY);
       sdbClient = new AmazonSimpleDBClient(credentials);
       String endpoint = System.getProperty(Constants.ENDPOINT_PROPERTY);
       if (endpoint != null) sdbClient.setEndpoint(endpoint);
       nextToken = null;
   }

   /**
    * Reads the item named by player. An attribute missing from the item gives an empty name or 0,
    * so an unknown player comes back with an empty id and all zeros. A padded value such as
    * 0000000042 parses back to 42.
    */
   public LDDMScore getPlayer(String player) {
       GetAttributesRequest gar = new GetAttributesRequest(SCORES_DOMAIN, player);
       GetAttributesResult response = sdbClient.getAttributes(gar);
       
       String playerName = getStringValueForAttributeFromList(PLAYER_ATTRIBUTE, response.getAttributes());
       int continent = getIntValueForAttributeFromList(SCORE_CONTINENT, response.getAttributes());      
       int score = getIntValueForAttributeFromList(SCORE_ATTRIBUTE, response.getAttributes());
       
       int nam_pos = getIntValueForAttributeFromList(NAM_POS, response.getAttributes());
       int sam_pos = getIntValueForAttributeFromList(SAM_POS, response.getAttributes());
       int eu_pos = getIntValueForAttributeFromList(EU_POS, response.getAttributes());
       int afr_pos = getIntValueForAttributeFromList(AFR_POS, response.getAttributes());
       int as_pos = getIntValueForAttributeFromList(AS_POS, response.getAttributes());
       int aoc_pos = getIntValueForAttributeFromList(AOC_POS, response.getAttributes());
       
       return new LDDMScore(playerName,score,continent, nam_pos, sam_pos, eu_pos, afr_pos, as_pos, aoc_pos);
   }

   
   /**
    * Uses a consistent read so that a score put just before is counted. If the reply has no item
    * or no attribute, the list access throws.
    */
   public int getCount() {
       SelectRequest selectRequest = 
    	new SelectRequest(COUNT_QUERY).withConsistentRead(true);
       List<Item> items = sdbClient.select(selectRequest).getItems();
       Item countItem = items.get(0);
       Attribute countAttribute = countItem.getAttributes().get(0);
       count = Integer.parseInt(countAttribute.getValue());
       return count;
   }
   
   /*
    * Get score position within the continent
    */ 
   public int getContinentPos(int cont_idx, int score, int continent) {
       int cont_pos;
       String select_query;
       // An unknown continent index falls back to the North American query.
       switch (cont_idx) {
       case LDDMScore.NAM: select_query = NAM_POS_QUERY; break;
       case LDDMScore.SAM: select_query = SAM_POS_QUERY; break;
       case LDDMScore.EU: select_query = EU_POS_QUERY; break;
       case LDDMScore.AFR: select_query = AFR_POS_QUERY; break;
       case LDDMScore.AS: select_query = AS_POS_QUERY; break;
       case LDDMScore.AOC: select_query = AOC_POS_QUERY; break;
       default: select_query = NAM_POS_QUERY; break;
       }

       // Ten digits keep the string comparison numeric: 42 becomes "0000000042", which sorts below
       // "0000000100". In the player's own continent only scores above his are counted (from
       // score + 1), so his own score stored on an earlier visit is not.
       String encodedScore = SimpleDBUtils.encodeZeroPadding(continent == cont_idx ? score + 1 : score,10);
       select_query = select_query + encodedScore + "'";
       SelectRequest selectRequest = 
    	new SelectRequest(select_query).withConsistentRead(true);
       // The count comes back as it does in getCount, as text in the first attribute of the first
       // item, and the consistent read makes earlier puts visible.
       List<Item> items = sdbClient.select(selectRequest).getItems();
       Item countItem = items.get(0);
       Attribute countAttribute = countItem.getAttributes().get(0);
       cont_pos = Integer.parseInt(countAttribute.getValue());
       
       // One is added for the player in every continent, his own included, as his new score is
       // not stored yet. With 3 European scores at or above, a North American player gets eu_pos 4.
       // A continent with no scores above thus puts the player first.
       cont_pos++;
       return cont_pos;
    }
   
   /**
    * Returns the same object that addHighScore filled in, with its six positions set.
    */
   public LDDMScore addPlayerScore(String player_id, int score, int continent) {
	   // get continents positions
	   LDDMScore ls = new LDDMScore(player_id, score, continent);
	   addHighScore(ls);	   
	   return ls;
   }
   
   /*
    * Get score positions within every continent and store them within the SDB
    */
   public void addHighScore(LDDMScore score) {		   
	   score.nam_pos = this.getContinentPos(LDDMScore.NAM, 
	    		score.getScore(), score.getContinent());
	   score.sam_pos = this.getContinentPos(LDDMScore.SAM, 
	    		score.getScore(), score.getContinent());
	   score.eu_pos = this.getContinentPos(LDDMScore.EU, 
	    		score.getScore(), score.getContinent());
	   score.afr_pos = this.getContinentPos(LDDMScore.AFR, 
	    		score.getScore(), score.getContinent());
	   score.as_pos = this.getContinentPos(LDDMScore.AS, 
	    		score.getScore(), score.getContinent());
	   score.aoc_pos = this.getContinentPos(LDDMScore.AOC, 
	    		score.getScore(), score.getContinent());

	   // put in SDB
       String paddedScore = SimpleDBUtils.encodeZeroPadding(score.getScore(), 10);
       String paddedNamPos = SimpleDBUtils.encodeZeroPadding(score.getNamPos(), 10);
       String paddedSamPos = SimpleDBUtils.encodeZeroPadding(score.getSamPos(), 10);
       String paddeEuPos = SimpleDBUtils.encodeZeroPadding(score.getEuPos(), 10);
       String paddeAfrPos = SimpleDBUtils.encodeZeroPadding(score.getAfrPos(), 10);
       String paddedAsPos= SimpleDBUtils.encodeZeroPadding(score.getAsPos(), 10);
       String paddedAocPos = SimpleDBUtils.encodeZeroPadding(score.getAocPos(), 10);
       String paddedContinent = SimpleDBUtils.encodeZeroPadding(score.getContinent(), 1);
       
       // With replace set to true, each attribute overwrites the player's previous value instead
       // of being added beside it.
       ReplaceableAttribute playerAttribute = 
           new ReplaceableAttribute(PLAYER_ATTRIBUTE, 
        		   score.getPlayer(), Boolean.TRUE);
       ReplaceableAttribute scoreAttribute =
           new ReplaceableAttribute(SCORE_ATTRIBUTE, 
        		   paddedScore, Boolean.TRUE);
       ReplaceableAttribute continentAttribute =
           new ReplaceableAttribute(SCORE_CONTINENT, 
        		   paddedContinent, Boolean.TRUE);
       ReplaceableAttribute nam_pos =
           new ReplaceableAttribute(NAM_POS, 
        		   paddedNamPos, Boolean.TRUE);
       ReplaceableAttribute sam_pos =
           new ReplaceableAttribute(SAM_POS, 
        		   paddedSamPos, Boolean.TRUE);
       ReplaceableAttribute eu_pos =
           new ReplaceableAttribute(EU_POS, 
        		   paddeEuPos, Boolean.TRUE);       
       ReplaceableAttribute afr_pos =
           new ReplaceableAttribute(AFR_POS, 
        		   paddeAfrPos, Boolean.TRUE);
       ReplaceableAttribute as_pos =
           new ReplaceableAttribute(AS_POS, 
        		   paddedAsPos, Boolean.TRUE);
       ReplaceableAttribute aoc_pos =
           new ReplaceableAttribute(AOC_POS, 
        		   paddedAocPos, Boolean.TRUE);
       
       List <ReplaceableAttribute> attrs = new ArrayList<ReplaceableAttribute>(8);
       attrs.add(playerAttribute);
       attrs.add(scoreAttribute);
       attrs.add(continentAttribute);
       attrs.add(nam_pos);
       attrs.add(sam_pos);
       attrs.add(eu_pos);
       attrs.add(afr_pos);
       attrs.add(as_pos);
       attrs.add(aoc_pos);
       // Because the item name is the player id, each player keeps one row. Nothing here rewrites
       // other players' stored positions, which stay as they were computed when those players were
       // put.
       PutAttributesRequest par = new PutAttributesRequest(SCORES_DOMAIN, 
    		   score.getPlayer(), attrs);
       // A failed put is printed and thrown on, so the caller does not take the score as stored.
       try {
           sdbClient.putAttributes(par);
       } 
       catch (Exception exception) {
           System.out.println("EXCEPTION = " + exception);
           throw exception;
       }	   
   }      

   /**
    * Returns the value of the first attribute with the given name, or an empty string when none
    * matches.
    */
   protected String getStringValueForAttributeFromList(String attributeName, List<Attribute> attributes) {
       for (Attribute attribute : attributes) {
           if (attribute.getName().equals(attributeName)) {
        	   return attribute.getValue();
           }
       }
       return "";
   }

   /**
    * Works like the string helper but parses the value. A missing attribute gives 0, and a
    * non-numeric value makes Integer.parseInt throw NumberFormatException.
    */
   protected int getIntValueForAttributeFromList(String attributeName, List<Attribute> attributes) {
       for (Attribute attribute : attributes) {
           if (attribute.getName().equals(attributeName)) {            
        	   return Integer.parseInt(attribute.getValue());            
           }
       }
       return 0;
   }   
}
