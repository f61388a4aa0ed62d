/*
 * Validates tagged input values against attribute rules looked up by key through AttributeManager.
 * validateMultiAttributes splits each "tag:key:value" entry, calls validateAttribute for the
 * entries in order, and returns the first fault. validateAttribute runs the rule's checks in a
 * fixed order (data type, prefix and length, list of values, regex), keeps only the first failure,
 * then fills the rule's business message into that fault. A null result means no checked entry
 * failed, and errors are rethrown as OFMException with context added to the tech message.
 */
package com.pelrodex.mw.utils.attributeManagement.Helper;

import com.pelrodex.mw.utils.OFMException;
import com.pelrodex.mw.utils.attributeManagement.AttributeManager;
import com.pelrodex.mw.utils.attributeManagement.inMemoryData.AttributeBean;
import com.pelrodex.mw.utils.validationManagement.beans.ValidationFaultBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttributeLogic {


    /**
     * Returns null when the key has no rule or every configured check passes, and otherwise the
     * first fault; each later check is guarded by validationFaultBean == null, so one failure
     * skips the rest.
     */
    private static ValidationFaultBean  validateAttribute(String inputTagName, String inputKey, String inputValue) throws Exception {
        ValidationFaultBean validationFaultBean = null;
        String dataType=null;
        String dataLength=null;
        String dataPrefix=null;
        String dataValues=null;
        String regex =null;
            try {
            // AttributeManager holds no state, so a fresh instance per call reads the same shared
            // singleton map.
            AttributeManager attributeManager =  new AttributeManager();
            AttributeBean attributeBean = attributeManager.getAttributeBean(inputKey);

            if(attributeBean != null )
            {
                
                dataType = attributeBean.getDataType();
                dataLength= attributeBean.getDataLength();
                dataPrefix= attributeBean.getDataPrefix();
                dataValues= attributeBean.getDataValues();
                regex= attributeBean.getRegex();
                String bussinessMessage=attributeBean.getBussinessMessage();
                
                // Unknown type codes get no type check; only N, D, DATE and DATETIME are tested.
                if(dataType != null && !dataType.equals("") && dataType != "")
                {
                    if(dataType.equals("N"))
                    {
                        // matches tests the whole string, so this needs one or more ASCII digits:
                        // "00966543464175" passes, while "", "-5" and "1.0" fail; a null value
                        // throws NullPointerException, which the catch below wraps.
                        String tmpregex = "[0-9]+";
                        boolean isDigit = inputValue.matches(tmpregex);
                        if(!isDigit)
                        {
                         validationFaultBean = new ValidationFaultBean("VF0001",
                                                                        "Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName +" ] has Invalid Value Format, Valid Format is Digits Only.",
                                                                        "OFM-VAL-0007",
                                                                        "Entry [ "+inputTagName +" ] has Invalid Value Format, Valid Format is Digits Only.", false);       
                        } 
                    }
                    else if(dataType.equals("D"))
                    {
                            try {
                                // parseDouble trims surrounding whitespace and accepts forms such
                                // as "1e3", "NaN" and "Infinity", so all of these pass as Double.
                                Double.parseDouble(inputValue);
                            } catch (NumberFormatException nfe) {
                                    validationFaultBean = new ValidationFaultBean("VF0001",
                                                                                   "Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName +" ] has Invalid Value Format, Valid Format is Double Only.",
                                                                                  "OFM-VAL-0010",
                                                                                   " Entry [ "+inputTagName +" ] has Invalid Value Format, Valid Format is Double Only.", false);   
                            }
                    }
                    else if(dataType.equals("DATE"))
                    {

                        // Only shape and ranges are checked: month 01-12, day 01-31 and year
                        // 1900-2099, with two-digit parts, so "02/31/2024" passes and "2/5/2024"
                        // fails.
                        String dateRegex ="(0[1-9]|1[012])\\/(0[1-9]|[12][0-9]|3[01])\\/((19|20)\\d\\d)";
                        boolean isValidDate = inputValue.matches(dateRegex);
                        if(!isValidDate)
                        {
                            validationFaultBean = new ValidationFaultBean("VF0001",
                                                                           "Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName+" ] has Invalid Value Format, Valid Format is [ MM/DD/YYYY ].",
                                                                          "OFM-VAL-0006",
                                                                           "Entry [ "+inputTagName+" ] has Invalid Value Format, Valid Format is [ MM/DD/YYYY ].", false); 
                        }
                    }
                    
                    else if(dataType.equals("DATETIME"))
                    {

                        // The same date, then one whitespace character and HH:mm:ss with hour
                        // 00-23 and minute and second 00-59, e.g. "12/01/2023 23:59:59"; a date
                        // alone fails.
                        String dateRegex ="(0[1-9]|1[012])\\/(0[1-9]|[12][0-9]|3[01])\\/((19|20)\\d\\d)(\\s(0[0-9]|1[0-9]|2[0-3]):(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]):(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]))";
                        boolean isValidDate = inputValue.matches(dateRegex);
                        if(!isValidDate)
                        {
                            validationFaultBean = new ValidationFaultBean("VF0001",
                                                                           "Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName+" ] has Invalid Value Format, Valid Format is [MM/DD/YYYY  HH:mm:ss].",
                                                                          "OFM-VAL-0009",
                                                                           "Entry [ "+inputTagName+" ] has Invalid Value Format, Valid Format is [MM/DD/YYYY  HH:mm:ss].", false); 
                        }
                    }
                }
                
                
                //check length & prifix
                if(validationFaultBean == null && dataLength != null && !dataLength.equals("") && dataLength != "")
                {

                    // The prefix is checked only when a length is also set, since this block lies
                    // inside the length check.
                    if(validationFaultBean == null && dataPrefix != null && !dataPrefix.equals("") && dataPrefix != "")
                    {
                        if(!inputValue.startsWith(dataPrefix))
                        {
                            // Builds the sample format shown in the fault: with length "10" and
                            // prefix "05", length is 10-2+1 = 9, so i=0 sets "05" and i=1..8 add
                            // eight X, giving "05XXXXXXXX" of 10 characters; if the computed
                            // length is 0 or less, the format stays empty.
                            int length = Integer.parseInt(dataLength)-dataPrefix.length()+1;
                            String format = "";
                            for(int i=0;i<length;i++)
                            {
                                format =i==0?dataPrefix:(format+"X");                                    
                            }
                            validationFaultBean = new ValidationFaultBean("VF0001",
                                                                           "Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName+" ] has Invalid Value Format, Valid Format is [ "+format+" ].",
                                                                          "OFM-VAL-0005",
                                                                           "Entry [ "+inputTagName+" ] has Invalid Value Format, Valid Format is [ "+format+" ].", false); 
                        }
                    }

                    // The length counts the prefix and must match exactly: with length 10,
                    // "0512345678" passes and "051234567" fails; a non-numeric dataLength throws
                    // NumberFormatException here, which the catch wraps.
                    if(validationFaultBean == null && inputValue.length() != Integer.parseInt(dataLength))
                    {
                        validationFaultBean = new ValidationFaultBean("VF0001","Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName+" ] has Invalid Value Length, Valid Length is "+dataLength+".",
                                                                      "OFM-VAL-0008","Entry [ "+inputTagName+" ] has Invalid Value Length, Valid Length is "+dataLength+".", false);
                    }
                }
                
                //check list of values
                if(validationFaultBean == null && dataValues != null && !dataValues.equals("") && dataValues != "")
                {
                    // Pipes around the list make matches whole entries. For "A|BC", the value "B"
                    // is not found in "|A|BC|", but "A" is; a value holding a pipe is no entry.
                    String modifiedLovValues = "|"+dataValues+"|";
                    // An empty value passes only when the list holds an empty entry, e.g. "A||B"
                    // becomes "|A||B|", which contains "||".
                    if(inputValue.contains("|") || !modifiedLovValues.contains("|"+inputValue+"|"))
                    {
                        validationFaultBean = new ValidationFaultBean("VF0001",
                                                                      "Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName+" ] has Invalid Value, Valid Values are [ "+dataValues+" ].",
                                                                      "OFM-VAL-0002",
                                                                      "Entry [ "+inputTagName+" ] has Invalid Value, Valid Values are [ "+dataValues+" ].", false); 
                    }
                }
                if(validationFaultBean == null && regex  != null && !regex.equals("") && regex != "")
                {
                        // String.matches anchors the configured pattern at both ends, so a partial
                        // match fails; an invalid pattern throws PatternSyntaxException, which the
                        // catch wraps.
                        boolean isValidRegex = inputValue.matches(regex );
                        if(!isValidRegex)
                        {
                            validationFaultBean = new ValidationFaultBean("VF0001",
                                                                           "Validation Fault : Unable to FulFill Transaction, Entry [ "+inputTagName+" ] has Invalid Value, Valid Values Should Match  [ "+regex +" ].",
                                                                          "OFM-VAL-0011",
                                                                           "Entry [ "+inputTagName+" ] has Invalid Value, Valid Values Should Match  [ "+regex +" ].", false); 
                        }
                }
                    // fill the "##" placeholders in order: tag name, input value, allowed values
                    if(validationFaultBean != null && bussinessMessage  != null && !bussinessMessage .equals("") && bussinessMessage  != "")
                    {
                        
                        if(bussinessMessage.contains("##"))
                        {
                            // quoteReplacement keeps '$' and '\' in the inserted text literal,
                            // because replaceFirst would otherwise read them as group references.
                            bussinessMessage =  bussinessMessage.replaceFirst("##", Matcher.quoteReplacement(inputTagName));  
                        }
                        if(bussinessMessage.contains("##"))
                        {
                            bussinessMessage =  bussinessMessage.replaceFirst("##", Matcher.quoteReplacement(inputValue));  
                        }
                        if(bussinessMessage.contains("##"))
                        {
                            // Any "##" past the third stays as written, and a message without "##"
                            // is used unchanged.
                            bussinessMessage =  bussinessMessage.replaceFirst("##", Matcher.quoteReplacement(dataValues != null ? dataValues : ""));  
                        }
                                                                
                        // Only reached when a fault exists and a business message is configured;
                        // otherwise setTechMessage is not called on the fault.
                        validationFaultBean.setTechMessage(bussinessMessage);
                    }
                
            }   
        } catch (Exception e) {
                // Other exceptions, such as a NumberFormatException from dataLength, are wrapped
                // with the rule fields read so far, which are null where not yet read; an
                // OFMException instead gets this context prefixed to its tech message.
                if (!(e instanceof OFMException))
                    e =
                    new OFMException("OFM RunTime : Unable to Apply Attribute Validation Logic, [ " + dataType + "," + dataLength + "," +
                                     dataPrefix + "," + dataValues + ","+regex+" ]", e);
                else
                    ((OFMException) e).setTechMessage("OFM RunTime : Unable to Apply Attribute Validation Logic | " +
                                                      ((OFMException) e).getTechMessage());
                throw e;

        }
        
        return validationFaultBean;
    }
    
    /**
     * Params are checked in order, and the first fault ends the loop, so later entries are not
     * validated.
     */
    public static ValidationFaultBean validateMultiAttributes(String... params) throws Exception {

        ValidationFaultBean validationFaultBean = null;
        try {
            for (int i = 0; i < params.length; i++) {

                // split drops trailing empty strings, so "tag:key:" yields two parts and, like
                // "tag:key" or a key alone, reaches no branch that validates; empty values are
                // therefore never checked.
                String[] keyValuePair = params[i].split(":");
                // Exactly three parts means the value holds no ':'.
                if (keyValuePair.length == 3) {
                    validationFaultBean = validateAttribute(keyValuePair[0], keyValuePair[1], keyValuePair[2]);
                    
                    if(validationFaultBean != null )
                        return validationFaultBean;
                    
                } else if (keyValuePair.length > 3) {
                    // the value itself contains ':', so take everything after "tag:key:"
                    String tagName = keyValuePair[0];
                    String key = keyValuePair[1];
                    // Pattern.quote makes the prefix literal and the limit 2 keeps the rest whole,
                    // e.g. "T:K:10:30:00" gives the value "10:30:00".
                    String value = params[i].split(Pattern.quote(tagName + ":" + key+":"), 2)[1];
                    
                    validationFaultBean =validateAttribute(tagName, key, value);
                    
                    if(validationFaultBean != null )
                        return validationFaultBean;
                } else if (keyValuePair.length == 1) {
                    //Key only, no Value.
                }
            }
        } catch (Exception e) {
            // An OFMException from validateAttribute passes through unchanged; other errors, such
            // as a NullPointerException from a null params array or entry, are wrapped.
            if (!(e instanceof OFMException))
                e = new OFMException("OFM RunTime : OFM RunTime : Unable to Apply Attribute Validation Logic", e);
            throw e;
        }
        
        // Null means no entry produced a fault, which includes an empty params array.
        return validationFaultBean;
    }



    /**
     * Runs one sample entry and discards both the result and any exception.
     */
    public static void main(String[] args) {
        
        try {
            // Tag and key are the same text here; spaces are fine because only ':' separates the
            // parts.
            String[] validate = {"Int Number 1:Int Number 1:00966543464175"};
           AttributeManager.validateMultiAttributes(validate);
            
        } catch (Exception e) {
        }
        
    }
}
