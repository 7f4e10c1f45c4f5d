/*
 * Turns the first <pps> element of a DOM response into a DatabaseVersionCheckResult built from its
 * issue, version and db values, then logs the result's toString and returns it. The individual
 * reads have no try blocks of their own. Any missing or empty tag therefore aborts the whole parse
 * with GeneralException("FAIL") rather than leaving one field unset.
 */
package com.ixlero.app.parser;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.DatabaseVersionCheckResult;
import com.ixlero.app.util.LogController;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContentServiceObjectParser{
    
    
    public DatabaseVersionCheckResult parseDatabaseVersionCheck( Document domObject ) throws GeneralException
    {
        try
        {
            
            NodeList ppsNodeList = domObject.getElementsByTagName( "pps" );
            if ( ppsNodeList != null )
            {
                for ( int i = 0; i < ppsNodeList.getLength( ); i++ )
                {
                    Node mainNode = ppsNodeList.item( i );
                    if ( mainNode.getNodeType( ) == Node.ELEMENT_NODE )
                    {
                        Element ppsElement = ( Element ) mainNode;
                        // These empty-string defaults never reach the result: each is overwritten
                        // below, or an exception ends the method first.
                        String issue = "";
                        String version = "";
                        String dbLink = "";
                        {
                            Element issueElement = ( Element ) ppsElement.getElementsByTagName( "issue" )
                                                                                                .item( 0 );
                            // Uses the first child node's value. An <issue> with no children makes
                            // item(0) null and the parse fails.
                            issue = issueElement.getChildNodes( ).item( 0 )
                                                                 .getNodeValue( );
                        }
                        {
                            Element versionElement = ( Element ) ppsElement.getElementsByTagName( "version" )
                                                                                                   .item( 0 );
                            version = versionElement.getChildNodes( ).item( 0 )
                                                                     .getNodeValue( );
                        }
                        {
                            // For <db><x>L</x></db>, item(0) is <x> and its text "L" becomes
                            // dbLink. If text or whitespace comes before the inner element,
                            // item(0) is a text node with no child, and the parse fails.
                            Element dbElement = ( Element ) ppsElement.getElementsByTagName( "db" )
                                                                      .item( 0 );
                            // The link sits one level deeper, inside the first child of <db>.
                            dbLink = dbElement.getChildNodes( ).item( 0 ).getFirstChild( )
                                                                         .getNodeValue( );
                        }
                        
                        DatabaseVersionCheckResult databaseVersionCheckResult = new DatabaseVersionCheckResult( issue, version, dbLink );
                        
                        LogController.log("Return Parser: "+databaseVersionCheckResult.toString());
                        
                        return databaseVersionCheckResult;
                    }
                }
            }
        }catch( Exception e ){
            // Every failure, including a null document or a missing tag, is reported only as
            // "FAIL" and the cause is lost.
            throw new GeneralException( "FAIL" );
        }
        // Reached only when no <pps> element exists.
        return null;
    }
    
}
