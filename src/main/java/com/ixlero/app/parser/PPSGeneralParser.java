/*
 * Reads a status and localized error messages from the <pps> elements of a DOM response.
 * checkValidStatus throws GeneralException with the status and three messages when any <pps>
 * element's trimmed status is "1"; otherwise it returns true. parsePPSGeneralAPIResult packs the
 * first <pps> element's values into a PPSAPIResult. Both methods read the same tags in the same
 * order: error_msg then error_msg_en feed the English message, error_msg_zh the Tc message and
 * error_msg_sc the Sc message.
 */
package com.ixlero.app.parser;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.PPSAPIResult;
import com.ixlero.app.util.StringUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PPSGeneralParser{
    
    
    protected boolean checkValidStatus( Document domObject ) throws GeneralException
    {
        NodeList ppsNodeList = domObject.getElementsByTagName( "pps" );
        if ( ppsNodeList != null )
        {
            // Declared outside the loop, so values read from one <pps> element carry over to the
            // next when it lacks a tag. A thrown exception can therefore mix messages from
            // different elements.
            String status = null;
            String errMsgEn = null;
            String errMsgTc = null;
            String errMsgSc = null;
            for ( int i = 0; i < ppsNodeList.getLength( ); i++ )
            {
                Node mainNode = ppsNodeList.item( i );
                if ( mainNode.getNodeType( ) == Node.ELEMENT_NODE )
                {
                    Element ppsElement = ( Element ) mainNode;
                    try
                    {
                        Element statusElement = ( Element ) ppsElement.getElementsByTagName( "status" )
                                                                      .item( 0 );
                        // Reads the first child node's value. A missing tag or an element with no
                        // children throws inside the try, and the catch leaves status unchanged.
                        status = statusElement.getChildNodes( ).item( 0 )
                                                               .getNodeValue( );
                    }catch(Exception e){}
                    try
                    {
                        // The plain <error_msg> tag is read first as a fallback for the English
                        // message.
                        Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg" )
                                                                     .item( 0 );
                        errMsgEn = errMsgElement.getChildNodes( ).item( 0 )
                                                             .getNodeValue( );
                    }catch(Exception e){}
                    
                    try
                    {
                        // Read after <error_msg> so it wins whenever it has a child node. When it
                        // is absent, the exception fires before assignment and the earlier value
                        // stays. For example, <error_msg>A</error_msg> alone yields "A"; adding
                        // <error_msg_en>B</error_msg_en> yields "B".
                        Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg_en" )
                                                                     .item( 0 );
                        errMsgEn = errMsgElement.getChildNodes( ).item( 0 )
                                                             .getNodeValue( );
                    }catch(Exception e){}
                    
                    try
                    {
                        // The zh tag fills the Tc message.
                        Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg_zh" )
                                                                     .item( 0 );
                        errMsgTc = errMsgElement.getChildNodes( ).item( 0 )
                                                             .getNodeValue( );
                    }catch(Exception e){}
                    
                    try
                    {
                        Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg_sc" )
                                                                     .item( 0 );
                        errMsgSc = errMsgElement.getChildNodes( ).item( 0 )
                                                             .getNodeValue( );
                    }catch(Exception e){}
                    if ( !StringUtil.isStringEmpty( status ) )
                    {
                        // A trimmed status of "1" throws. Null, empty and other values move on to
                        // the next <pps> element.
                        if ( status.trim( ).equals( "1" ) )
                        {
                            // Argument order matches PPSAPIResult's constructor: status, English,
                            // Tc, Sc.
                            throw new GeneralException( status, errMsgEn, errMsgTc, errMsgSc );
                        }
                    }
                }
            }
            // Reached when no element had status "1", including when there are no <pps> elements
            // at all.
            return true;
        }
        return true;
    }
    
    public PPSAPIResult parsePPSGeneralAPIResult( Document domObject ) throws GeneralException
    {
        try
        {
            NodeList ppsNodeList = domObject.getElementsByTagName( "pps" );
            if ( ppsNodeList != null )
            {
                String status = null;
                String messageEn = null;
                String messageTc = null;
                String messageSc = null;
                for ( int i = 0; i < ppsNodeList.getLength( ); i++ )
                {
                    Node mainNode = ppsNodeList.item( i );
                    if ( mainNode.getNodeType( ) == Node.ELEMENT_NODE )
                    {
                        Element ppsElement = ( Element ) mainNode;
                        try
                        {
                            Element statusElement = ( Element ) ppsElement.getElementsByTagName( "status" )
                                                                          .item( 0 );
                            status = statusElement.getChildNodes( ).item( 0 )
                                                                   .getNodeValue( );
                        }catch(Exception e){}
                        try
                        {
                            // Same fallback order as in checkValidStatus: error_msg_en below
                            // overwrites this value when it can be read.
                            Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg" )
                                                                         .item( 0 );
                            messageEn = errMsgElement.getChildNodes( ).item( 0 )
                                                                 .getNodeValue( );
                        }catch(Exception e){}
                        
                        try
                        {
                            Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg_en" )
                                                                         .item( 0 );
                            messageEn = errMsgElement.getChildNodes( ).item( 0 )
                                                                 .getNodeValue( );
                        }catch(Exception e){}
                        
                        try
                        {
                            Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg_zh" )
                                                                         .item( 0 );
                            messageTc = errMsgElement.getChildNodes( ).item( 0 )
                                                                 .getNodeValue( );
                        }catch(Exception e){}
                        
                        try
                        {
                            Element errMsgElement = ( Element ) ppsElement.getElementsByTagName( "error_msg_sc" )
                                                                         .item( 0 );
                            messageSc = errMsgElement.getChildNodes( ).item( 0 )
                                                                 .getNodeValue( );
                        }catch(Exception e){}
                        
                        // Only the first <pps> element is used. Tags that cannot be read leave
                        // their fields null.
                        return new PPSAPIResult(status, messageEn, messageTc, messageSc);
                    }
                }
            }
        }catch( Exception e ){
            // Other failures, such as a null document, become GeneralException("1") and the cause
            // is dropped.
            throw new GeneralException( "1" );
        }
        // Null when the document has no <pps> element.
        return null;
    }
}
