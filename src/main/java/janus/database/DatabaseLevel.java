package janus.database;

import janus.db.JanisNode;

/* Interface qui reprsente n'importe quel niveau de la base de donnes
 *
 */
public interface DatabaseLevel extends JanisNode {

}
