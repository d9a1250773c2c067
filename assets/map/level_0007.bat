]HIS@WVLJK@KFJALKBpqc/HDUS@WVLJKJWL@KQDQLJKJWQMJBJKDIRLAQMM@LBMQQLI@RLAQMQLI@M@LBMQ/UWJU@WQL@V/UWJU@WQ\KDH@VFJW@VSDIP@		
/UWJU@WQ\KDH@HJS@SDIP@
/UWJU@WQ\KDH@QDWB@QSDIP@GDG\DII
/UWJU@WQ\KDH@UDWQK@WSDIP@d
/
UWJU@WQL@V/QLI@V@QCLWVQBLAKDH@@I@H@KQVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d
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
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@a

UWJU@WQL@V
QLI@
QLI@V@Q/ID\@WKDH@@I@H@KQVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@V@TVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/
HDU/