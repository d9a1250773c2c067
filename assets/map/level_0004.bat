]HIS@WVLJK@KFJALKBpqc/HDUS@WVLJKJWL@KQDQLJKJWQMJBJKDIRLAQMM@LBMQQLI@RLAQMQLI@M@LBMQ/UWJU@WQL@V/UWJU@WQ\KDH@VFJW@VSDIP@		
/UWJU@WQ\KDH@HJS@SDIP@
/UWJU@WQ\KDH@QDWB@QSDIP@UDQMDII
/UWJU@WQ\KDH@UDWQK@WSDIP@d	f	a	`
/
UWJU@WQL@V/QLI@V@QCLWVQBLAKDH@@I@H@KQVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@f

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@n

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@i

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@}

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@j

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@t

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@u

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@h

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@h

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@h

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@|

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@eh

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@h

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@e

UWJU@WQL@V
QLI@
QLI@V@Q/QLI@V@QCLWVQBLAKDH@HDBLFVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@F

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@A

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@C

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@H

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@I

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@T

UWJU@WQL@V
QLI@
QLI@V@Q/ID\@WKDH@@I@H@KQVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@VRLQFMVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@CI\LKBVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@RLKBVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@FMDH@I@JKVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@FJKS@WQ@WVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@V@TVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/
HDU/